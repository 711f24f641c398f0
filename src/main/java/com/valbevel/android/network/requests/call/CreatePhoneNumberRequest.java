/*
 * Request body pairing a buyer ID with a seller ID, which Gson writes under the keys buyer_id and
 * seller_id.
 */
package com.valbevel.android.network.requests.call;

import com.google.gson.annotations.SerializedName;

public class CreatePhoneNumberRequest {

    @SerializedName("buyer_id")
    public long buyerId;
    @SerializedName("seller_id")
    public long sellerId;

    public CreatePhoneNumberRequest(long buyerId, long sellerId) {
        this.buyerId = buyerId;
        this.sellerId = sellerId;
    }
}
