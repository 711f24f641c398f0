/*
 * Review request body: buyer ID, store ID and type are read from an OrderIdentifier, while the
 * star rating and review text come from the caller and are serialized as star and content.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.models.OrderIdentifier;
import com.google.gson.annotations.SerializedName;

public class CreateReviewRequest {

    @SerializedName(value = "buyer_id")
    public long buyerId;

    @SerializedName(value = "store_id")
    public int storeId;

    public String type;

    @SerializedName(value = "star")
    public int rating;

    @SerializedName(value = "content")
    public String reviewBody;

    /**
     * Leaves every field at its default: the IDs and rating are 0, and the type and body are null.
     */
    public CreateReviewRequest() {

    }

    public CreateReviewRequest(OrderIdentifier identifier, int rating, String
            reviewBody) {
        this.buyerId = identifier.getBuyerId();
        this.storeId = identifier.getStoreId();
        this.type = identifier.getType();

        this.rating = rating;
        this.reviewBody = reviewBody;
    }

}
