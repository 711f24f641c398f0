/*
 * Moment holds a user post tied to a store: its text, rating, like and comment counts, location,
 * video, images and latest comments. It is stored as a Realm object and passed around as a
 * Parcelable. Gson maps the snake_case JSON keys onto fields via @SerializedName, and the
 * realmGet$/realmSet$ pairs implement MomentRealmProxyInterface by accessing the fields directly.
 * writeToParcel and the Parcel constructor share one field order that must stay in step. cardSize,
 * user, latestComments, taggedStoreId, hasUploadedImages and userMedia are not in the parcel, so
 * after unparcelling they hold their defaults.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.network.exclusions.Exclude;
import com.valbevel.android.repository.MomentRepository;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.MomentRealmProxyInterface;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class Moment extends RealmObject implements Parcelable, MomentRealmProxyInterface{
    /**
     * Rebuilds a Moment through the protected Parcel constructor.
     */
    public static final Creator<Moment> CREATOR = new Creator<Moment>() {
        @Override
        public Moment createFromParcel(Parcel in) {
            return new Moment(in);
        }

        @Override
        public Moment[] newArray(int size) {
            return new Moment[size];
        }
    };

    @Exclude
    public int realmId;

    public int id;
    @SerializedName("store_id")
    public int storeId;
    @SerializedName("total_likes")
    public int totalLikes;
    @SerializedName("total_comments")
    public int totalCommentsCount;
    /**
     * The JSON key "star" is stored in rating as a float.
     */
    @SerializedName("star")
    public float rating;
    @SerializedName("user_id")
    public long userId;
    /**
     * user_info is parsed into a nested User object, held alongside the plain userId.
     */
    @SerializedName("user_info")
    public User user;
    public String title;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("card_type")
    public String cardType;
    @SerializedName("card_size")
    public String cardSize;
    public String address1;
    public String address2;
    public String description;
    @SerializedName("video_thumbnail")
    public String videoThumbnail;
    public Coordinates location;
    @SerializedName("is_liked")
    public boolean isLiked;
    @SerializedName("is_following")
    public boolean isFollowing;

    /**
     * Comments from the JSON key last5comments are held in a RealmList so Realm can store them as
     * linked objects.
     */
    @SerializedName("last5comments")
    public RealmList<Comment> latestComments;

    @SerializedName("tagged_store_id")
    public int taggedStoreId;

    public List<String> images;
    @Exclude
    public boolean hasUploadedImages;
    @Exclude
    private UserMedia userMedia;

    /**
     * Every constructor draws a fresh realmId from MomentRepository.getNextKey(); Gson uses a
     * no-argument constructor when one exists, so Moments parsed from JSON get one as well.
     */
    public Moment() {
        this.realmId = MomentRepository.getNextKey();
    }

    public Moment(String title, String description) {
        this.realmId = MomentRepository.getNextKey();
        this.title = title;
        this.description = description;
    }

    protected Moment(Parcel in) {
        // The key drawn here is replaced two lines later by the realmId read from the parcel, so a
        // round trip keeps the sender's key.
        this.realmId = MomentRepository.getNextKey();
        id = in.readInt();
        realmId = in.readInt();
        storeId = in.readInt();
        totalLikes = in.readInt();
        totalCommentsCount = in.readInt();
        rating = in.readFloat();
        userId = in.readLong();
        title = in.readString();
        videoUrl = in.readString();
        cardType = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        description = in.readString();
        videoThumbnail = in.readString();
        // writeValue and readValue store a type tag with the value, so a null location round-trips
        // as null.
        location = (Coordinates) in.readValue(Coordinates.class.getClassLoader());
        // Booleans travel as one byte each, and any nonzero byte reads as true.
        isLiked = in.readByte() != 0x00;
        isFollowing = in.readByte() != 0x00;
        // Flag byte 0x01 comes before the image list; 0x00 restores images as null.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
    }

    /**
     * Realm accessors: each one simply returns or assigns its field, and the setters and
     * getUserMedia below go through them.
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
    public String realmGet$cardSize() {
        return cardSize;
    }

    @Override
    public String realmGet$cardType() {
        return cardType;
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
    public boolean realmGet$isFollowing() {
        return isFollowing;
    }

    @Override
    public boolean realmGet$isLiked() {
        return isLiked;
    }

    /**
     * Declared with a raw RealmList, so the Comment element type is not checked here.
     */
    @Override
    public RealmList realmGet$latestComments() {
        return latestComments;
    }

    @Override
    public Coordinates realmGet$location() {
        return location;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public int realmGet$realmId() {
        return realmId;
    }

    @Override
    public int realmGet$storeId() {
        return storeId;
    }

    @Override
    public int realmGet$taggedStoreId() {
        return taggedStoreId;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$totalCommentsCount() {
        return totalCommentsCount;
    }

    @Override
    public int realmGet$totalLikes() {
        return totalLikes;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public long realmGet$userId() {
        return userId;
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
    public void realmSet$cardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    @Override
    public void realmSet$cardType(String cardType) {
        this.cardType = cardType;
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
    public void realmSet$isFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public void realmSet$isLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    @Override
    public void realmSet$latestComments(RealmList latestComments) {
        this.latestComments = latestComments;
    }

    @Override
    public void realmSet$location(Coordinates location) {
        this.location = location;
    }

    @Override
    public void realmSet$rating(float rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$realmId(int realmId) {
        this.realmId = realmId;
    }

    @Override
    public void realmSet$storeId(int storeId) {
        this.storeId = storeId;
    }

    @Override
    public void realmSet$taggedStoreId(int taggedStoreId) {
        this.taggedStoreId = taggedStoreId;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$totalCommentsCount(int totalCommentsCount) {
        this.totalCommentsCount = totalCommentsCount;
    }

    @Override
    public void realmSet$totalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$userId(long userId) {
        this.userId = userId;
    }

    @Override
    public void realmSet$userMedia(UserMedia userMedia) {
        this.userMedia = userMedia;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. videoUrl, videoThumbnail and
     * images are read straight from their fields, because no Realm accessor for them appears in
     * this class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeInt(realmGet$realmId());
        dest.writeInt(realmGet$storeId());
        dest.writeInt(realmGet$totalLikes());
        dest.writeInt(realmGet$totalCommentsCount());
        dest.writeFloat(realmGet$rating());
        dest.writeLong(realmGet$userId());
        dest.writeString(realmGet$title());
        dest.writeString(videoUrl);
        // Only cardType is written; cardSize is left out of the parcel.
        dest.writeString(realmGet$cardType());
        dest.writeString(realmGet$address1());
        dest.writeString(realmGet$address2());
        dest.writeString(realmGet$description());
        dest.writeString(videoThumbnail);
        dest.writeValue(realmGet$location());
        // Example: isLiked true and isFollowing false write the bytes 0x01 then 0x00, which read
        // back as true and false.
        dest.writeByte((byte) (realmGet$isLiked() ? 0x01 : 0x00));
        dest.writeByte((byte) (realmGet$isFollowing() ? 0x01 : 0x00));
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setTaggedStoreId(int taggedStoreId) {
        realmSet$taggedStoreId(taggedStoreId);
    }

    /**
     * Stores the rating through the Realm setter; no range check is applied.
     */
    public void setRating(float rating) {
        realmSet$rating(rating);
    }

    /**
     * userMedia is not written to the parcel, so media set here is lost when the Moment is passed
     * through a Parcel.
     */
    public void setMedia(UserMedia userMedia) {
        realmSet$userMedia(userMedia);
    }

    public UserMedia getUserMedia() {
        return realmGet$userMedia();
    }
}
