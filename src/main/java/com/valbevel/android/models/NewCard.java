/*
 * Models one feed card that Gson fills from JSON, decides whether the client can show it, and
 * carries it between Android components as a Parcel. isValid accepts a card only when its size and
 * type, or its size and verb for small cards, match one of four allowed combinations. The
 * news-event combination also reads data. The Parcel constructor and writeToParcel must keep the
 * same field order. Only actor, data, cardType, cardSize, verb, the two share flags and
 * pinterestBoard go through the Parcel, so nextScreen, reminder, announcementInfo and timestamp
 * come back null or zero.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.network.exclusions.Exclude;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class NewCard implements Parcelable {

    public static final String SIZE_BIG = "big";
    public static final String SIZE_SMALL = "small";

    public static final String TYPE_MOMENT = "moment";
    public static final String TYPE_NEWS_EVENT = "event";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_ANNOUNCEMENT = "system_notification_announcement";

    /**
     * Allowed verbs for small cards: isValidSmallCard rejects a small card whose verb is missing
     * from this list, and a null verb is rejected too.
     */
    public static final List<String> SUPPORTED_VERBS = Arrays.asList(
            Verbs.systemAnnouncement,
            Verbs.buyProduct,
            Verbs.buyService,
            Verbs.commentMoment,
            Verbs.commentProduct,
            Verbs.commentService,
            Verbs.likeProduct,
            Verbs.likeService,
            Verbs.likeMoment,
            Verbs.nearbyMoment,
            Verbs.newMoment,
            Verbs.newProduct,
            Verbs.newService,
            Verbs.newUserMention,
            Verbs.newStoreMention,
            Verbs.newFollower,
            Verbs.storeReview);
    /**
     * Rebuilds cards through the protected Parcel constructor, so its read order must stay in step
     * with writeToParcel.
     */
    public static final Creator<NewCard> CREATOR = new Creator<NewCard>() {
        @Override
        public NewCard createFromParcel(Parcel source) {
            return new NewCard(source);
        }

        @Override
        public NewCard[] newArray(int size) {
            return new NewCard[size];
        }
    };

    public User actor;

    @SerializedName(value = "target_json")
    public CardData data;

    @SerializedName(value = "card_type")
    public String cardType;
    @SerializedName(value = "card_size")
    public String cardSize;

    public String verb;

    @Exclude
    public boolean shareToFacebook;
    @Exclude
    public boolean shareToTwitter;
    @Exclude
    public String pinterestBoard;

    @SerializedName(value = "next_screen")
    public NextScreen nextScreen;

    public Reminder reminder;

    @SerializedName(value = "weblinksummary")
    public WebLinkSummary announcementInfo;

    @SerializedName(value = "published_timestamp")
    public long timestamp;

    public NewCard() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue restores the nested
     * actor and data with their own class loaders, and each share flag comes back from a byte
     * where any non-zero value means true.
     */
    protected NewCard(Parcel in) {
        this.actor = (User) in.readValue(User.class.getClassLoader());
        this.data = (CardData) in.readValue(CardData.class.getClassLoader());
        this.cardType = in.readString();
        this.cardSize = in.readString();
        this.verb = in.readString();
        this.shareToFacebook = in.readByte() != 0;
        this.shareToTwitter = in.readByte() != 0;
        this.pinterestBoard = in.readString();
    }

    private boolean isValidAnnouncementCard() {
        return SIZE_BIG.equals(cardSize) && TYPE_ANNOUNCEMENT.equals(cardType);
    }

    private boolean isValidBigCard() {
        return SIZE_BIG.equals(cardSize) && (TYPE_MOMENT.equals(cardType) || TYPE_PRODUCT.equals(cardType));
    }

    /**
     * A big news-event card also needs either a non-empty data.url or a data.userId other than 1.
     * Because of the && short-circuit, data is only read once size and type match, and it must be
     * non-null at that point.
     */
    private boolean isValidNewsEventCard() {
        return SIZE_BIG.equals(cardSize) && TYPE_NEWS_EVENT.equals(cardType) && (StringUtils.isNotNullOrEmpty(data.url) || data.userId != 1);
    }

    private boolean isValidSmallCard() {
        return SIZE_SMALL.equals(cardSize) && SUPPORTED_VERBS.contains(verb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These video helpers read straight from data, so data must be set before any of them is
     * called.
     */
    public String getThumbnailUrl() {
        return data.videoThumbnail;
    }

    public String getVideoUrl() {
        return data.videoUrl;
    }

    public boolean hasVideo() {
        return StringUtils.isNotNullOrEmpty(data.videoUrl);
    }

    public boolean isAnnouncement() {
        return TYPE_ANNOUNCEMENT.equals(cardType);
    }

    public boolean isEvent() {
        return TYPE_NEWS_EVENT.equals(cardType);
    }

    public boolean isMoment() {
        return TYPE_MOMENT.equals(cardType);
    }

    public boolean isProduct() {
        return TYPE_PRODUCT.equals(cardType);
    }

    /**
     * Tries each accepted shape in turn. For example, cardSize "small" with verb "like_moment"
     * fails the big check and passes isValidSmallCard, while "big" with cardType "event" falls
     * through to the last check. A null cardSize fails all four because every comparison starts
     * from the constant.
     */
    public boolean isValid() {
        return isValidBigCard() || isValidSmallCard() || isValidAnnouncementCard() || isValidNewsEventCard();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.actor);
        dest.writeValue(this.data);
        dest.writeString(this.cardType);
        dest.writeString(this.cardSize);
        dest.writeString(this.verb);
        dest.writeByte(this.shareToFacebook ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shareToTwitter ? (byte) 1 : (byte) 0);
        dest.writeString(this.pinterestBoard);
    }

    /**
     * Verb strings compared against verb; systemAnnouncement holds the same text as
     * TYPE_ANNOUNCEMENT.
     */
    public interface Verbs {
        String buyProduct = "buy_product";
        String buyService = "buy_service";
        String commentMoment = "comment_moment";
        String commentProduct = "comment_product";
        String commentService = "comment_service";
        String likeProduct = "like_product";
        String likeService = "like_service";
        String likeMoment = "like_moment";
        String nearbyMoment = "nearby_moment";
        String newMoment = "new_moment";
        String newProduct = "new_product";
        String newService = "new_service";
        String systemAnnouncement = "system_notification_announcement";
        String newUserMention = "new_user_mention";
        String newStoreMention = "new_store_mention";
        String newFollower = "new_following";
        String storeReview = "store_review";
    }
}
