/*
 * Stores a review (star rating, text, reviewer and user id) as a Realm object that Gson fills from
 * JSON and that can be passed between components as a Parcel. The realmGet$/realmSet$ pairs read
 * and assign the public fields. writeToParcel goes through the getters, and the Parcel constructor
 * reads id, rating, body and reviewer back in that same order.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ReviewRealmProxyInterface;

public class Review extends RealmObject implements Parcelable, ReviewRealmProxyInterface {

    public int id;

    /**
     * JSON key "star" is mapped onto rating.
     */
    @SerializedName("star")
    public int rating;

    /**
     * JSON key "content" is mapped onto reviewBody.
     */
    @SerializedName("content")
    public String reviewBody;

    /**
     * The nested user object under "user_info" becomes the reviewer.
     */
    @SerializedName("user_info")
    public User reviewer;

    @SerializedName("user_id")
    public long userId;

    public Review() {
    }

    protected Review(Parcel in) {
        id = in.readInt();
        rating = in.readInt();
        reviewBody = in.readString();
        // readValue returns Object, hence the cast; User's class loader lets it rebuild what
        // writeValue stored, and a null reviewer comes back null.
        reviewer = (User) in.readValue(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeInt(realmGet$rating());
        dest.writeString(realmGet$reviewBody());
        // writeValue records the value's kind ahead of its data, which lets readValue restore it,
        // null included.
        dest.writeValue(realmGet$reviewer());
    }

    public static final Parcelable.Creator<Review> CREATOR = new Parcelable.Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$rating() {
        return rating;
    }

    @Override
    public String realmGet$reviewBody() {
        return reviewBody;
    }

    @Override
    public User realmGet$reviewer() {
        return reviewer;
    }

    @Override
    public long realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$rating(int rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$reviewBody(String reviewBody) {
        this.reviewBody = reviewBody;
    }

    @Override
    public void realmSet$reviewer(User reviewer) {
        this.reviewer = reviewer;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }
}
