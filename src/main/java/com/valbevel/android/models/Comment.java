/*
 * Comment on a card, persisted by Realm, read from JSON by Gson and passed as a Parcelable. Each
 * field has a realmGet$/realmSet$ accessor pair that implements the generated proxy interface.
 * writeToParcel and getTimestamp read through these accessors rather than the fields, while the
 * Parcel constructor assigns the fields directly in the same order they are written.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.CommentRealmProxyInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@SuppressWarnings("unused, NullableProblems")
public class Comment extends RealmObject implements Parcelable, CommentRealmProxyInterface {
    /**
     * Source-only annotation holding the int codes for the kinds of item a comment can belong to.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int MOMENT = 0;
        int PRODUCT = 1;
        int EVENT = 2;
    }

    public int id;

    public int card_id;

    @com.google.gson.annotations.SerializedName("content")
    public String message;

    @com.google.gson.annotations.SerializedName("created_at")
    public Date timestamp;

    public User user_info;

    /**
     * Never returns null: a missing timestamp becomes the current time.
     */
    public Date getTimestamp() {
        return realmGet$timestamp() != null ? realmGet$timestamp() : new Date();
    }

    public Comment() {

    }

    /**
     * Reads id, card_id, message, timestamp and user_info in the same order writeToParcel writes
     * them.
     */
    public Comment(Parcel in) {
        id = in.readInt();
        card_id = in.readInt();
        message = in.readString();
        // -1 marks a missing timestamp
        long readTimestamp = in.readLong();
        timestamp = readTimestamp != -1 ? new Date(readTimestamp) : null;
        user_info = (User) in.readValue(User.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are taken through the realmGet$ accessors, so whatever those return is what gets
        // written to the Parcel.
        dest.writeInt(realmGet$id());
        dest.writeInt(realmGet$card_id());
        dest.writeString(realmGet$message());
        dest.writeLong(realmGet$timestamp() != null ? realmGet$timestamp().getTime() : -1);
        dest.writeValue(realmGet$user_info());
    }

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }
        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int realmGet$card_id() {
        return this.card_id;
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$message() {
        return this.message;
    }

    @Override
    public Date realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public User realmGet$user_info() {
        return this.user_info;
    }

    @Override
    public void realmSet$card_id(int card_id) {
        this.card_id = card_id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$timestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$user_info(User user_info) {
        this.user_info = user_info;
    }
}
