/*
 * Builds the body for confirming an order between a buyer and a store, and lets the caller choose
 * card or cash payment through the Builder before build returns the object.
 */
package com.valbevel.android.network.requests.payment;

import com.google.gson.annotations.SerializedName;

public class ConfirmOrderRequest {

    @SerializedName(value = "buyer_id")
    public long buyerId;
    @SerializedName(value = "store_id")
    public int storeId;
    public String card;
    public String type;

    private ConfirmOrderRequest(long buyerId, int storeId, String type){
        this.buyerId = buyerId;
        this.storeId = storeId;
        this.type = type;
    }

    public static class Builder {

        private ConfirmOrderRequest request;

        public Builder(long buyerId, int storeId, String type){
            request = new ConfirmOrderRequest(buyerId, storeId, type);
        }

        /**
         * build returns the same instance the builder keeps changing, so a later payWithCard or
         * payWithCash call still alters a request that was already built.
         */
        public ConfirmOrderRequest build(){return request;}

        public Builder payWithCard(String id){
            request.card = id;
            return this;
        }

        public Builder payWithCash(){
            request.card = null;
            return this;
        }
    }
}
