/*
 * Models a user profile that Gson fills from JSON, that Realm stores, and that Android passes
 * between components as a Parcel. Data comes in either through Gson on the public fields or
 * through the constructor that copies a UserProfileResponse, which also turns a list of follower
 * ids into Follower objects. The Parcel constructor and writeToParcel must handle the same fields
 * in the same order, with a flag byte before each optional list. The store-related getters all
 * read the first entry of the stores list, and the name getters return capitalized values.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserRealmProxyInterface;

public class User extends RealmObject implements Parcelable, IUser, UserRealmProxyInterface {
    /**
     * Lets Android rebuild a User from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public long id;
    public String name;
    /**
     * Gson reads this from the JSON key username; the other annotated fields map their snake_case
     * keys the same way, and unannotated fields such as given_name match their own names.
     */
    @SerializedName("username")
    public String userName;
    public String picture;
    public String email;
    @SerializedName("phone_number")
    public String phoneNumber;
    public String given_name;
    public String family_name;
    /**
     * Each total arrives twice, as display text here and as an int count further down; this class
     * never derives one from the other, so each has to be filled on its own.
     */
    @SerializedName("total_moment_likes_string")
    public String totalLikesString;
    @SerializedName("total_followings_string")
    public String totalFollowingsString;
    @SerializedName("total_followers_string")
    public String totalFollowersString;

    public String city;
    @SerializedName("external_url")
    public String externalURL;
    @SerializedName("total_followers")
    public int followerCount;
    @SerializedName("total_followings")
    public int followingCount;

    @SerializedName("total_moment_likes")
    public int likesCount;

    /**
     * True whether the current user is also following this user
     */
    @SerializedName("is_following")
    public boolean isFollowing;
    /**
     * Filled from the store_info key, yet getStore, the social-link getters and getReviewCount
     * read only the stores list, never this field.
     */
    @SerializedName("store_info")
    public Store store;
    /**
     * Every store getter treats index 0 as the user's store; null and an empty list both mean the
     * user has none.
     */
    public RealmList<Store> stores;
    /**
     * Stays null when the source had no follower list, and the Parcel format keeps that null.
     */
    public RealmList<Follower> followers;

    /**
     * Realm needs a public no-argument constructor to create managed instances, and Gson can use
     * it as well.
     */
    public User() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later read onto the wrong value.
     */
    protected User(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.userName = in.readString();
        this.picture = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.given_name = in.readString();
        this.family_name = in.readString();
        this.totalLikesString = in.readString();
        this.totalFollowingsString = in.readString();
        this.totalFollowersString = in.readString();
        this.city = in.readString();
        this.externalURL = in.readString();
        this.followerCount = in.readInt();
        this.followingCount = in.readInt();
        this.likesCount = in.readInt();
        this.isFollowing = in.readByte() != 0;
        // A leading byte of 1 means the list was written, so an absent list comes back as null
        // rather than empty; the Store class loader lets readList rebuild Store items.
        if (in.readByte() == 0x01) {
            stores = new RealmList<>();
            in.readList(stores, Store.class.getClassLoader());
        } else {
            stores = null;
        }
        if (in.readByte() == 0x01) {
            followers = new RealmList<>();
            in.readTypedList(followers, Follower.CREATOR);
        } else {
            followers = null;
        }
    }

    /**
     * Copies a profile response field by field; the store field is left unset, and names and
     * counts come across unchanged.
     */
    public User(UserProfileResponse response) {
        id = response.id;
        name = response.name;
        picture = response.picture;
        email = response.email;
        given_name = response.given_name;
        family_name = response.family_name;
        userName = response.userName;
        phoneNumber = response.phoneNumber;
        // Assigned by reference, so this User and the response share one list object.
        stores = response.stores;

        followerCount = response.followerCount;
        followingCount = response.followingCount;
        isFollowing = response.isFollowing;
        likesCount = response.likesCount;
        totalLikesString = response.totalLikesString;
        totalFollowersString = response.totalFollowersString;
        totalFollowingsString = response.totalFollowingsString;
        city = response.city;
        externalURL = response.externalURL;

        // creating followers list
        if (response.followers != null) {
            followers = new RealmList<>();
            for (int i = 0; i < response.followers.size(); i++) {
                Follower follower = new Follower();
                follower.setFollowerId(response.followers.get(i));
                followers.add(follower);
            }
        }
    }

    /**
     * The three social-link getters return the first store's value, or null when stores is null or
     * empty.
     */
    @Override
    public String getFacebook() {
        return stores != null && stores.size() > 0 ? stores.get(0).getFacebook() : null;
    }

    @Override
    public String getTwitter() {
        return stores != null && stores.size() > 0 ? stores.get(0).getTwitter() : null;
    }

    @Override
    public String getInstagram() {
        return stores != null && stores.size() > 0 ? stores.get(0).getInstagram() : null;
    }

    public Store getStore() {
        return stores == null || stores.size() == 0 ? null : stores.get(0);
    }

    /**
     * Inserts at the front instead of replacing, so the new store becomes the one getStore returns
     * and earlier ones shift back one place; a null list is created first.
     */
    public void setStore(Store store) {
        if (stores == null) stores = new RealmList<>();
        stores.add(0, store);
    }

    /**
     * Determine which Store name should be displayed for this user
     * Use this function instead of {@link #getStore()}
     *
     * @return Store account display name
     */
    public String getStoreDisplayName() {
        // Only a business store overrides the person's name; the fallback returns the raw name
        // field, not the capitalized form getName gives.
        Store store = getStore();
        if (store == null) return name;
        return store.isBusiness() ? store.realmGet$store_name() : name;
    }

    /**
     * Determine which Store picture should be displayed for this user
     * Use this function instead of {@link #getStore()}
     *
     * @return Store account display picture
     */
    public String getStoreDisplayPicture() {
        // Same rule as the display name: a business store's logo wins, otherwise the user's own
        // picture.
        Store store = getStore();
        if (store == null) return getPicture();
        return store.isBusiness() ? store.realmGet$logo() : getPicture();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.userName);
        dest.writeString(this.picture);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.given_name);
        dest.writeString(this.family_name);
        dest.writeString(this.totalLikesString);
        dest.writeString(this.totalFollowingsString);
        dest.writeString(this.totalFollowersString);
        dest.writeString(this.city);
        dest.writeString(this.externalURL);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followingCount);
        dest.writeInt(this.likesCount);
        dest.writeByte(this.isFollowing ? (byte) 1 : (byte) 0);
        // The flag byte lets the reader tell a null list from an empty one; stores go through the
        // generic writeList, followers through writeTypedList to match Follower.CREATOR.
        if (stores == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(stores);
        }
        if (followers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeTypedList(followers);
        }
    }

    //region IUser
    @Override
    public String getPicture() {
        return picture;
    }

    @Override
    public String getTotalFollowersString() {
        return totalFollowersString;
    }

    @Override
    public String getTotalFollowingsString() {
        return totalFollowingsString;
    }

    @Override
    public String getTotalLikesString() {
        return totalLikesString;
    }

    @Override
    public Integer getReviewCount() {
        // Falls back to 0 when the user has no store; getStore is called twice, each time reading
        // index 0 of stores.
        return getStore() != null ? getStore().realmGet$reviewCount() : 0;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The int counts are boxed to satisfy the Integer return types declared by IUser.
     */
    @Override
    public Integer getFollowerCount() {
        return followerCount;
    }

    @Override
    public Integer getFollowingCount() {
        return followingCount;
    }

    @Override
    public String getName() {
        // Passes the stored name through StringUtils.capitalize; the field itself keeps its
        // original form.
        return StringUtils.capitalize(name);
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getFirstName() {
        return StringUtils.capitalize(given_name);
    }

    @Override
    public String getLastName() {
        return StringUtils.capitalize(family_name);
    }

    @Override
    public long getUserId() {
        return id;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public Integer getLikesCount() {
        return likesCount;
    }
    //endregion

    //region Getters and Setters
    @Override
    public long realmGet$id() {
        // Like every realmGet$/realmSet$ pair in this class, this returns or assigns the
        // same-named field directly, with no checks, for UserRealmProxyInterface.
        return id;
    }

    @Override
    public void realmSet$id(long value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$userName() {
        return userName;
    }

    @Override
    public void realmSet$userName(String value) {
        this.userName = value;
    }

    @Override
    public String realmGet$picture() {
        return picture;
    }

    @Override
    public void realmSet$picture(String value) {
        this.picture = value;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        this.email = value;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        this.phoneNumber = value;
    }

    @Override
    public String realmGet$given_name() {
        return given_name;
    }

    @Override
    public void realmSet$given_name(String value) {
        this.given_name = value;
    }

    @Override
    public String realmGet$family_name() {
        return family_name;
    }

    @Override
    public void realmSet$family_name(String value) {
        this.family_name = value;
    }

    @Override
    public String realmGet$totalLikesString() {
        return totalLikesString;
    }

    @Override
    public void realmSet$totalLikesString(String value) {
        this.totalLikesString = value;
    }

    @Override
    public String realmGet$totalFollowingsString() {
        return totalFollowingsString;
    }

    @Override
    public void realmSet$totalFollowingsString(String value) {
        this.totalFollowingsString = value;
    }

    @Override
    public String realmGet$totalFollowersString() {
        return totalFollowersString;
    }

    @Override
    public void realmSet$totalFollowersString(String value) {
        this.totalFollowersString = value;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String value) {
        this.city = value;
    }

    @Override
    public String realmGet$externalURL() {
        return externalURL;
    }

    @Override
    public void realmSet$externalURL(String value) {
        this.externalURL = value;
    }

    @Override
    public int realmGet$followerCount() {
        return followerCount;
    }

    @Override
    public void realmSet$followerCount(int value) {
        this.followerCount = value;
    }

    @Override
    public int realmGet$followingCount() {
        return followingCount;
    }

    @Override
    public void realmSet$followingCount(int value) {
        this.followingCount = value;
    }

    @Override
    public int realmGet$likesCount() {
        return likesCount;
    }

    @Override
    public void realmSet$likesCount(int value) {
        this.likesCount = value;
    }

    @Override
    public boolean realmGet$isFollowing() {
        return isFollowing;
    }

    @Override
    public void realmSet$isFollowing(boolean value) {
        this.isFollowing = value;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store value) {
        this.store = value;
    }

    @Override
    public RealmList<Store> realmGet$stores() {
        return stores;
    }

    /**
     * Replaces the list object itself, so a list reference a caller held before no longer reflects
     * this user's stores.
     */
    @Override
    public void realmSet$stores(RealmList<Store> value) {
        this.stores = value;
    }

    @Override
    public RealmList<Follower> realmGet$followers() {
        return followers;
    }

    @Override
    public void realmSet$followers(RealmList<Follower> value) {
        this.followers = value;
    }
    //endregion
}
