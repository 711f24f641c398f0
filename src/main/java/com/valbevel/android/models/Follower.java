/*
 * Follower wraps a single follower ID as a Realm object that is also Parcelable. The parcel holds
 * only that one long, written through the Realm getter and read back in the Parcel constructor,
 * and the public getter and setter pass through the realmGet$/realmSet$ accessors.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.FollowerRealmProxyInterface;

public class Follower extends RealmObject implements Parcelable, FollowerRealmProxyInterface{
    /**
     * Recreates a Follower from a parcel that holds one long.
     */
    public static final Creator<Follower> CREATOR = new Creator<Follower>() {
        @Override
        public Follower createFromParcel(Parcel in) {
            return new Follower(in);
        }

        @Override
        public Follower[] newArray(int size) {
            return new Follower[size];
        }
    };

    public long followerId;

    public Follower() {
    }

    public Follower(long followerId) {
        this.followerId = followerId;
    }

    protected Follower(Parcel in) {
        followerId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$followerId());
    }

    @Override
    public long realmGet$followerId() {
        return followerId;
    }

    @Override
    public void realmSet$followerId(long followerId) {
        this.followerId = followerId;
    }

    public void setFollowerId(long followerId) {
        realmSet$followerId(followerId);
    }

    public long getFollowerId() {
        return realmGet$followerId();
    }
}
