package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.google.b.a.c_2;

import io.realm.x;

import java.util.List;

/**
 * Each follower and following total appears twice: as an int count and as a ready-made string.
 */
public class UserProfileResponse {

    private static final String TAG = UserProfileResponse.class.getName();

    public long id;
    @c_2(a = "is_following")
    public boolean isFollowing;

    public String name;
    @c_2(a = "external_url")
    public String externalURL;
    public String picture;
    public String city;

    public String family_name;
    public String given_name;

    /**
     * Elements are Long values, distinct from the int followerCount total.
     */
    public List<Long> followers;

    @c_2(a = "username")
    public String userName;

    public String email;

    @c_2(a = "total_followings")
    public int followingCount;

    @c_2(a = "referral_link")
    public String referralCode;

    @c_2(a = "phone_number")
    public String phoneNumber;

    @c_2(a = "total_followers")
    public int followerCount;

    @c_2(a = "total_followers_string")
    public String totalFollowersString;

    @c_2(a = "total_followings_string")
    public String totalFollowingsString;

    @c_2(a = "total_moment_likes_string")
    public String totalLikesString;

    @c_2(a = "total_moment_likes")
    public int likesCount;

    @c_2(a = "total_requests")
    public int requestsCount;

    @c_2(a = "stores")
    public x<Store> stores;

    /**
     * Builds a new User through the User constructor that takes this response.
     */
    public User getAsUser() {
        return new User(this);
    }

    /**
     * Never returns null: with a null or zero-size stores a fresh empty Store comes back,
     * otherwise stores.b(0).
     */
    public Store getStore() {
        if (stores == null || stores.size() == 0) {
            return new Store();
        }
        return stores.b(0);
    }
}
