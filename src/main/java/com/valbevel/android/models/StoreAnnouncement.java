/*
 * Holds one store announcement made of text, a list of image strings and a creation time; Realm
 * can persist it and Android can pass it between components as a Parcel. The Parcel constructor
 * and writeToParcel use the same order: id, description, a presence byte followed by the image
 * list, and then the creation time as epoch milliseconds.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.StoreAnnouncementRealmProxyInterface;
import io.realm.RealmList;

import java.util.Date;

public class StoreAnnouncement extends RealmObject implements Parcelable, StoreAnnouncementRealmProxyInterface {

    public int id;
    public String description;
    public RealmList<RealmString> images;
    public Date createdAt;

    public StoreAnnouncement() {
    }

    protected StoreAnnouncement(Parcel in) {
        id = in.readInt();
        description = in.readString();
        // 0x01 means an image list follows; any other byte leaves images null rather than empty.
        if (in.readByte() == 0x01) {
            images = new RealmList<>();
            in.readList(images, RealmString.class.getClassLoader());
        } else {
            images = null;
        }
        // -1 marks a null createdAt, matching the value writeToParcel writes when the date is
        // missing.
        long tmpCreatedAt = in.readLong();
        createdAt = tmpCreatedAt != -1 ? new Date(tmpCreatedAt) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasImage() {
        return realmGet$images() != null && realmGet$images().size() > 0;
    }

    /**
     * Returns the first image's string, or an empty string when images is null or empty. The cast
     * is needed because realmGet$images returns a raw RealmList.
     */
    public String getImage() {
        return hasImage() ? ((RealmString) realmGet$images().get(0)).getString() : "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$description());
        if (realmGet$images() == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(realmGet$images());
        }
        // The date is stored as epoch milliseconds, or -1 when it is absent.
        dest.writeLong(realmGet$createdAt() != null ? realmGet$createdAt().getTime() : -1L);
    }

    /**
     * Used to rebuild announcements from a Parcel, including the one Store restores through
     * readValue.
     */
    public static final Parcelable.Creator<StoreAnnouncement> CREATOR = new Parcelable.Creator<StoreAnnouncement>() {
        @Override
        public StoreAnnouncement createFromParcel(Parcel in) {
            return new StoreAnnouncement(in);
        }

        @Override
        public StoreAnnouncement[] newArray(int size) {
            return new StoreAnnouncement[size];
        }
    };

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int v) {
        id = v;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String v) {
        description = v;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public void realmSet$images(RealmList v) {
        images = v;
    }

    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(Date v) {
        createdAt = v;
    }
}
