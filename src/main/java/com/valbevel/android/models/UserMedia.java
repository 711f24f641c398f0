/*
 * Holds a set of media, either a list of picture URLs or a single video path, for Realm storage
 * and Parcel transfer. Pictures are kept as RealmString wrappers and converted to and from plain
 * strings at the public methods. The isVideo flag decides which kind the media counts as: setting
 * pictures clears the video, but adding a picture or setting a video only flips the flag and
 * leaves the other data in place.
 */
package com.valbevel.android.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserMediaRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

public class UserMedia extends RealmObject implements Parcelable, UserMediaRealmProxyInterface {

    public int id;

    /**
     * Starts as an empty list, but the Parcel constructor and realmSet$pictures can make it null.
     */
    private RealmList<RealmString> pictures = new RealmList<>();
    private String video;
    private String thumbnail;
    private boolean isVideo;

    protected UserMedia(Parcel in) {
        id = in.readInt();
        // readValue rebuilds the list that writeValue wrote; its items are copied into a fresh
        // RealmList, and a written null comes back as null.
        List<RealmString> pictureList = (List<RealmString>) in.readValue(RealmList.class.getClassLoader());
        if (pictureList != null) {
            pictures = new RealmList<>();
            pictures.addAll(pictureList);
        } else {
            pictures = null;
        }
        video = in.readString();
        thumbnail = in.readString();
        isVideo = in.readByte() != 0;
    }

    public UserMedia() {

    }

    /**
     * Appends and marks the media as pictures, but any earlier video path stays stored.
     */
    public void addPicture(String url) {
        if (realmGet$pictures() == null)
            realmSet$pictures(new RealmList<RealmString>());
        RealmString realm = new RealmString();
        realm.setString(url);
        realmGet$pictures().add(realm);
        realmSet$isVideo(false);
    }

    public List<String> getPictures() {
        // Expects pictures to be non-null; each RealmString is unwrapped in order.
        List<String> pictureList = new ArrayList<>(realmGet$pictures().size());
        for (int i = 0, size = realmGet$pictures().size(); i < size; i++) {
            pictureList.add(realmGet$pictures().get(i).getString());
        }
        return pictureList;
    }

    /**
     * Replaces the whole list, treating null as empty, and clears video and thumbnail so the media
     * holds pictures only.
     */
    public void setPictures(List<String> pictures) {
        if (pictures == null)
            pictures = new ArrayList<>();
        realmSet$pictures(new RealmList<RealmString>());
        for (String picture : pictures) {
            RealmString realm = new RealmString();
            realm.setString(picture);
            realmGet$pictures().add(realm);
        }

        realmSet$video(null);
        realmSet$thumbnail(null);
        realmSet$isVideo(false);
    }

    @JsonIgnore
    public void setVideo(String url) {
        realmSet$video(url);
        realmSet$isVideo(true);
    }

    @JsonIgnore
    public void setVideo(Uri url) {
        realmSet$video(url.getPath());
        realmSet$isVideo(true);
    }

    public boolean isEmpty() {
        // Checks both kinds regardless of isVideo, so pictures left in place by setVideo keep the
        // media non-empty.
        return StringUtils.isNullOrEmpty(realmGet$video()) && (realmGet$pictures() == null || realmGet$pictures().size() == 0);
    }

    public boolean hasPictures() {
        // hasPictures and hasVideo both consult isVideo first, so at most one of them is true.
        return !isVideo() && realmGet$pictures() != null && realmGet$pictures().size() > 0;
    }

    public boolean hasVideo() {
        return isVideo() && StringUtils.isNotNullOrEmpty(realmGet$video());
    }

    public String getVideo() {
        return realmGet$video();
    }

    public boolean isVideo() {
        return realmGet$isVideo();
    }

    public void removePicture(String url) {
        if (realmGet$pictures() == null)
            return;
        // The loop overwrites index on every match, so the last occurrence is removed; for [a, b,
        // a] and url a, index ends at 2 and only that entry goes.
        int index = -1;
        for (int i = 0, size = realmGet$pictures().size(); i < size; i++) {
            index = realmGet$pictures().get(i).getString().equals(url) ? i : index;
        }
        if (index > -1)
            realmGet$pictures().remove(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: id, pictures via writeValue, video, thumbnail,
        // then the flag as a byte.
        dest.writeInt(this.id);
        dest.writeValue(this.pictures);
        dest.writeString(this.video);
        dest.writeString(this.thumbnail);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<UserMedia> CREATOR = new Parcelable.Creator<UserMedia>() {
        @Override
        public UserMedia createFromParcel(Parcel source) {
            return new UserMedia(source);
        }

        @Override
        public UserMedia[] newArray(int size) {
            return new UserMedia[size];
        }
    };

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public RealmList<RealmString> realmGet$pictures() {
        return pictures;
    }

    @Override
    public void realmSet$pictures(RealmList<RealmString> pictures) {
        this.pictures = pictures;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String realmGet$video() {
        return video;
    }

    @Override
    public void realmSet$video(String video) {
        this.video = video;
    }

    @Override
    public boolean realmGet$isVideo() {
        return isVideo;
    }

    @Override
    public void realmSet$isVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }
}
