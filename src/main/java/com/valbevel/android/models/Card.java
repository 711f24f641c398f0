/*
 * Gson-mapped activity-feed card. The verb field selects which payload object must be present
 * alongside the acting user, and isValid checks that pairing so callers can drop cards whose verb
 * is unknown or whose payload is missing.
 */
package com.valbevel.android.models;

import com.google.gson.annotations.SerializedName;

public class Card {
    public static final String CARD_FOLLOWER = "new_following";
    public static final String CARD_PRODUCT = "new_product";
    public static final String CARD_ANNOUNCEMENT = "store_announcement";
    public static final String CARD_REVIEW = "store_review";
    public static final String CARD_REQUEST = "new_request";
    public static final String CARD_LIKE = "like_product";
    public static final String CARD_COMMENT = "comment_product";

    /**
     * Bound from the JSON key published_timestamp.
     */
    @SerializedName("published_timestamp")
    public long timestamp;
    @SerializedName("verb")
    public String type;

    @SerializedName("actor")
    public User actingUser;
    @SerializedName("target")
    public User targetUser;

    public StoreAnnouncement announcement;
    public Product product;
    public Request request;
    public Review review;

    /* Make sure the acting user and the object required by each card type are present. */
    public boolean isValid() {
        // Checked first because a switch on a null String throws NullPointerException.
        if (type == null) {
            return false;
        }
        switch (type) {
            // A follow card needs a target user instead of a payload object.
            case CARD_FOLLOWER:
                return actingUser != null && targetUser != null;
            // Comment, like and new-product cards all carry a product, so these three cases share
            // one check.
            case CARD_COMMENT:
            case CARD_LIKE:
            case CARD_PRODUCT:
                return actingUser != null && product != null;
            case CARD_ANNOUNCEMENT:
                return actingUser != null && announcement != null;
            case CARD_REVIEW:
                return actingUser != null && review != null;
            case CARD_REQUEST:
                return actingUser != null && request != null;
        }

        // we didn't find a valid type, return false
        return false;
    }
}
