/*
 * Snapshot of a cart update in which the buyer and store ids are taken from an OrderIdentifier at
 * construction, and the product list and total price in cents are stored as given.
 */
package com.valbevel.android.network.requests.payment;

import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateCartRequest {

    @SerializedName(value = "buyer_id")
    public final long buyerId;
    @SerializedName(value = "store_id")
    public final int storeId;
    public final List<Product.ProductChatDTO> products;
    @SerializedName(value = "price_in_cents")
    public final long priceInCents;

    public UpdateCartRequest(OrderIdentifier orderIdentifier, List<Product.ProductChatDTO> productChatDTOs, long priceInCents){
        this.buyerId = orderIdentifier.getBuyerId();
        this.storeId = orderIdentifier.getStoreId();
        // The list reference is kept rather than copied, so changes made to it before
        // serialization change what is sent.
        this.products = productChatDTOs;
        this.priceInCents = priceInCents;
    }
}
