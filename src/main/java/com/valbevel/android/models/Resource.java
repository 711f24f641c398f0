/*
 * Represents a feed card received as JSON, with counts, distance text, images, tags, liker ids and
 * recent comments, and can be passed between components as a Parcel. writeToParcel and the Parcel
 * constructor form a pair: scalars go in a fixed order, then each list is preceded by a flag byte.
 * A null list therefore comes back null, while a present list, even an empty one, comes back as a
 * new ArrayList. isMoment and isProduct classify the card by comparing cardType with the two
 * constants.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Resource implements Parcelable {
    /**
     * These are the values isMoment and isProduct compare cardType against.
     */
    public static final String TYPE_MOMENT = "moment";
    public static final String TYPE_PRODUCT = "product";

	public long id;
	public String name;
	public String description;
    public String type;

    @SerializedName("store_id")
	public long storeId;

    @SerializedName("is_following")
	public boolean isFollowing;

    @SerializedName("is_liked")
	public boolean isLiked;

    @SerializedName("has_image")
	public boolean hasImage;

    @SerializedName("video_url")
	public String videoURL;

    @SerializedName("video_thumbnail")
	public String videoThumbnail;

    @SerializedName("total_likes")
	public long totalLikes;

    @SerializedName("total_comments")
	public long totalComments;

    @SerializedName("distance_in_km")
    public String distanceInKm;

    @SerializedName("distance_in_miles")
    public String distanceInMi;

    @SerializedName("card_size")
	public String cardSize;

    @SerializedName("card_type")
	public String cardType;

	public List<String> images;

    /**
     * Filled from the JSON key "_tags".
     */
    @SerializedName("_tags")
	public List<String> tags;

	public List<Long> likers;

    @SerializedName("last5comments")
	public List<Comment> last5Comments;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the three booleans come
     * back from single bytes where any nonzero byte means true.
     */
    protected Resource(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        type = in.readString();
        storeId = in.readLong();
        isFollowing = in.readByte() != 0;
        isLiked = in.readByte() != 0;
        hasImage = in.readByte() != 0;
        videoURL = in.readString();
        videoThumbnail = in.readString();
        totalLikes = in.readLong();
        totalComments = in.readLong();
        distanceInKm = in.readString();
        distanceInMi = in.readString();
        cardSize = in.readString();
        cardType = in.readString();
        // Flag 0x01 means list data follows; any other value leaves the field null and reads
        // nothing more for it. Each flag must pair with the matching write below.
        if (in.readByte() == 0x01) {
            images = new ArrayList<String>();
            // readList appends into the fresh list, and the element type's class loader lets it
            // rebuild the values.
            in.readList(images, String.class.getClassLoader());
        } else {
            images = null;
        }
        if (in.readByte() == 0x01) {
            tags = new ArrayList<String>();
            in.readList(tags, String.class.getClassLoader());
        } else {
            tags = null;
        }
        if (in.readByte() == 0x01) {
            likers = new ArrayList<Long>();
            in.readList(likers, Long.class.getClassLoader());
        } else {
            likers = null;
        }
        if (in.readByte() == 0x01) {
            last5Comments = new ArrayList<Comment>();
            in.readList(last5Comments, Comment.class.getClassLoader());
        } else {
            last5Comments = null;
        }
    }

    public boolean isMoment() {
        // Calls equals on the constant, so a null cardType yields false instead of throwing.
        return TYPE_MOMENT.equals(cardType);
    }

    public boolean isProduct() {
        return TYPE_PRODUCT.equals(cardType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeLong(storeId);
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeByte((byte) (hasImage ? 1 : 0));
        dest.writeString(videoURL);
        dest.writeString(videoThumbnail);
        dest.writeLong(totalLikes);
        dest.writeLong(totalComments);
        dest.writeString(distanceInKm);
        dest.writeString(distanceInMi);
        dest.writeString(cardSize);
        dest.writeString(cardType);
        // A null list writes only 0x00. A non-null list writes 0x01 and then its contents, so an
        // empty list stays distinct from null.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
        if (tags == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(tags);
        }
        if (likers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(likers);
        }
        if (last5Comments == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(last5Comments);
        }
    }

    /**
     * Android finds this static CREATOR field by name to rebuild a Resource from a Parcel.
     */
    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };
}
