/*
 * Event holds one event record (location, address lines, start date, video links and image URLs)
 * as a Realm object that can also be passed between Android components as a Parcelable. The
 * realmGet$/realmSet$ pairs implement EventRealmProxyInterface by reading and writing the fields
 * directly, and writeToParcel reads most values through those getters. The Parcel constructor and
 * writeToParcel must use the same field order and types, because a parcel carries no field names.
 * userMedia and hasUploadedImages are not written to the parcel, so an unparcelled Event has them
 * at their defaults.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.network.exclusions.Exclude;
import com.valbevel.android.repository.EventRepository;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.EventRealmProxyInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Event extends RealmObject implements Parcelable, EventRealmProxyInterface{
    /**
     * Rebuilds an Event through the protected Parcel constructor; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Exclude
    public int realmId = EventRepository.getNextKey();
    public int id;
    public double lat;
    public double lon;
    @SerializedName("name")
    public String title;
    public String description;
    public String address1;
    public String address2;
    @SerializedName("start")
    public Date startDate;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("video_thumbnail")
    public String videoThumbnail;
    public List<String> images;
    @Exclude
    public boolean hasUploadedImages;
    @Exclude
    private UserMedia userMedia;

    public Event() {
    }


    /**
     * Realm proxy accessors: each getter and setter only reads or writes its matching field, and
     * the setX helpers further down go through them.
     */
    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$hasUploadedImages() {
        return hasUploadedImages;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public double realmGet$lon() {
        return lon;
    }

    @Override
    public int realmGet$realmId() {
        return realmId;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public UserMedia realmGet$userMedia() {
        return userMedia;
    }

    @Override
    public void realmSet$address1(String address1) {
        this.address1 = address1;
    }

    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$hasUploadedImages(boolean hasUploadedImages) {
        this.hasUploadedImages = hasUploadedImages;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lon(double lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$realmId(int realmId) {
        this.realmId = realmId;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$userMedia(UserMedia userMedia) {
        this.userMedia = userMedia;
    }

    public Event(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored in the other.
     */
    protected Event(Parcel in) {
        id = in.readInt();
        realmId = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        title = in.readString();
        description = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        videoUrl = in.readString();
        videoThumbnail = in.readString();
        // readSerializable returns the Date that was written, or null when startDate was null.
        startDate = (Date) in.readSerializable();
        // A flag byte of 0x01 means a list follows; 0x00 means images was null, and it is restored
        // as null rather than as an empty list.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeInt(realmGet$realmId());
        dest.writeDouble(realmGet$lat());
        dest.writeDouble(realmGet$lon());
        dest.writeString(realmGet$title());
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$address1());
        dest.writeString(realmGet$address2());
        dest.writeString(videoUrl);
        dest.writeString(videoThumbnail);
        dest.writeSerializable(realmGet$startDate());
        // The flag byte lets the reader tell a null list apart from an empty one.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
    }

    /**
     * Takes a boxed Double, so passing null throws a NullPointerException when the value is
     * unboxed for realmSet$lon.
     */
    public void setLon(Double lon) {
        realmSet$lon(lon);
    }

    public void setLat(Double lat) {
        realmSet$lat(lat);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public void setMedia(UserMedia userMedia) {
        realmSet$userMedia(userMedia);
    }

    public UserMedia getUserMedia() {
        return realmGet$userMedia();
    }
}
