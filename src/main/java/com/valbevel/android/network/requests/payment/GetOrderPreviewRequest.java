/*
 * Immutable body asking for an order preview for one buyer and store, using the same buyer_id,
 * store_id and type keys that ConfirmOrderRequest sends.
 */
package com.valbevel.android.network.requests.payment;

import com.google.gson.annotations.SerializedName;

public class GetOrderPreviewRequest {

    @SerializedName(value = "buyer_id")
    public final long buyerId;
    @SerializedName(value = "store_id")
    public final int storeId;
    public final String type;

    public GetOrderPreviewRequest(long buyerId, int storeId, String type){
        this.buyerId = buyerId;
        this.storeId = storeId;
        this.type = type;
    }
}
