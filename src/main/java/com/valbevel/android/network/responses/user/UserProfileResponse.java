/*
 * Maps a user profile reply: identity and contact fields, follow, like and request counts both as
 * numbers and as preformatted strings, and a RealmList of stores. getAsUser hands the whole
 * response to a User constructor, and getStore picks the first store or falls back to an empty
 * one.
 */
package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.List;

public class UserProfileResponse {

    private static final String TAG = UserProfileResponse.class.getName();

    public long id;
    @SerializedName("is_following")
    public boolean isFollowing;

    public String name;
    @SerializedName("external_url")
    public String externalURL;
    public String picture;
    public String city;

    public String family_name;
    public String given_name;

    /**
     * Raw list of follower ids, kept apart from the total_followers count held in followerCount.
     */
    public List<Long> followers;

    @SerializedName("username")
    public String userName;

    public String email;

    @SerializedName("total_followings")
    public int followingCount;

    /**
     * Holds the JSON referral_link value.
     */
    @SerializedName("referral_link")
    public String referralCode;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("total_followers")
    public int followerCount;

    @SerializedName("total_followers_string")
    public String totalFollowersString;

    @SerializedName("total_followings_string")
    public String totalFollowingsString;

    @SerializedName("total_moment_likes_string")
    public String totalLikesString;

    @SerializedName("total_moment_likes")
    public int likesCount;

    @SerializedName("total_requests")
    public int requestsCount;

    @SerializedName("stores")
    public RealmList<Store> stores;

    public User getAsUser() {
        return new User(this);
    }

    /**
     * Never returns null. With a null or empty list it returns a new Store that is not added to
     * stores; otherwise it returns the first store, so a list of two stores gives stores.get(0).
     */
    public Store getStore() {
        if (stores == null || stores.size() == 0) {
            return new Store();
        }
        return stores.get(0);
    }
}
