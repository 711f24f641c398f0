/*
 * Card content read from JSON by Gson and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must stay in lockstep: each reads or writes the same fields
 * in the same order, and they use a flag byte before each list to tell null apart from a present
 * list. Only part of the fields travel through a Parcel; quantity, priceType, price, rating, tags
 * and unix_time are neither written nor read, so a parcelled copy holds their defaults (0, null or
 * 0.0f). The helper getters turn a missing list into "" or null.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardData implements Parcelable {

    /**
     * Stored as a double even though it counts cents, so it is written and read with
     * writeDouble/readDouble.
     */
    @SerializedName("price_in_cents")
    public double priceInCents;

    @SerializedName("is_liked")
    public boolean isLiked;

    @SerializedName("total_comments_string")
    public String totalCommentsString;

    public int id;
    public List<String> images;

    public String address1;
    public String address2;
    public String description;

    @SerializedName("video_thumbnail")
    public String videoThumbnail;

    @SerializedName("video_url")
    public String videoUrl;

    public String url;

    @SerializedName("name")
    public String title;

    @SerializedName("is_following")
    public boolean isFollowing;

    @SerializedName("distance_in_km")
    public String distanceInKm;

    @SerializedName("distance_in_miles")
    public String distanceInMiles;

    @SerializedName("card_type")
    public String cardType;

    /**
     * Values compared against cardType.
     */
    public static final String TYPE_MOMENT = "moment";
    public static final String TYPE_PRODUCT = "product";

    @SerializedName("created_at")
    public Date createdDate;

    @SerializedName("tagged_store_info")
    public Store taggedStore;

    @SerializedName("tagged_store_id")
    public long taggedStoreId;

    @SerializedName("user_info")
    public User user;

    @SerializedName("total_comments")
    public int totalCommentCount;

    @SerializedName("total_likes")
    public int totalLikes;

    @SerializedName("location")
    public Location location;

    @SerializedName("store_id")
    public int storeId;

    @SerializedName("user_id")
    public int userId;

    @SerializedName("last5comments")
    public List<Comment> latestComments;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("price_type")
    public String priceType;

    @SerializedName("price")
    public double price;

    @SerializedName("star")
    public float rating;

    @SerializedName("start")
    public Date startDate;

    @SerializedName("tags")
    public String tags;

    /**
     * Has no annotation, so Gson binds it from the JSON key unix_time as spelled.
     */
    public long unix_time;

    public CardData() {

    }

    /**
     * Returns "" rather than null when images is null or empty, so callers can hand the result
     * straight to string-taking code.
     */
    public String getFirstImage() {
        if (images == null || images.size() == 0) {
            return "";
        }

        return images.get(0);
    }

    /**
     * Takes the final element as the latest. For example, with three comments it returns the one
     * at index 2. Returns null when hasLatestComments is false.
     */
    public Comment getLatestComment() {
        if (hasLatestComments()) {
            return latestComments.get(latestComments.size() - 1);
        }

        return null;
    }

    public boolean hasLatestComments() {
        return latestComments != null && latestComments.size() > 0;
    }

    /**
     * Must read every value in exactly the order writeToParcel writes it; reading one value out of
     * place shifts all the values that follow.
     */
    protected CardData(Parcel in) {
        id = in.readInt();
        // A 0x01 flag byte means a list follows. Anything else restores images as null rather than
        // as an empty list.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
        address1 = in.readString();
        address2 = in.readString();
        videoThumbnail = in.readString();
        videoUrl = in.readString();
        url = in.readString();
        title = in.readString();
        description = in.readString();
        totalCommentsString = in.readString();
        cardType = in.readString();
        // readValue matches writeValue, which records the value's type, so a null user or store
        // round-trips as null.
        user = (User) in.readValue(User.class.getClassLoader());
        taggedStore = (Store) in.readValue(Store.class.getClassLoader());
        distanceInKm = in.readString();
        distanceInMiles = in.readString();
        priceInCents = in.readDouble();
        taggedStoreId = in.readLong();
        isLiked = in.readByte() != 0x00;
        isFollowing = in.readByte() != 0x00;
        isActive = in.readByte() != 0x00;
        if (in.readByte() == 0x01) {
            latestComments = new ArrayList<Comment>();
            in.readList(latestComments, Comment.class.getClassLoader());
        } else {
            latestComments = null;
        }
        location = (Location) in.readValue(Location.class.getClassLoader());
        storeId = in.readInt();
        totalCommentCount = in.readInt();
        totalLikes = in.readInt();
        userId = in.readInt();
        // The Dates go through Java serialization. A null date written by writeSerializable comes
        // back as null.
        createdDate = (Date) in.readSerializable();
        startDate = (Date) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeInt(id);
        // The presence byte lets the reader restore null instead of an empty list; the same scheme
        // is used for latestComments below.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(videoThumbnail);
        dest.writeString(videoUrl);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(totalCommentsString);
        dest.writeString(cardType);
        dest.writeValue(user);
        dest.writeValue(taggedStore);
        dest.writeString(distanceInKm);
        dest.writeString(distanceInMiles);
        dest.writeDouble(priceInCents);
        dest.writeLong(taggedStoreId);
        // Booleans are stored as single bytes; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (isLiked ? 0x01 : 0x00));
        dest.writeByte((byte) (isFollowing ? 0x01 : 0x00));
        dest.writeByte((byte) (isActive ? 0x01 : 0x00));
        if (latestComments == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(latestComments);
        }
        dest.writeValue(location);
        dest.writeInt(storeId);
        dest.writeInt(totalCommentCount);
        dest.writeInt(totalLikes);
        dest.writeInt(userId);
        dest.writeSerializable(createdDate);
        dest.writeSerializable(startDate);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild CardData instances from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CardData> CREATOR = new Parcelable.Creator<CardData>() {
        @Override
        public CardData createFromParcel(Parcel in) {
            return new CardData(in);
        }

        @Override
        public CardData[] newArray(int size) {
            return new CardData[size];
        }
    };
}
