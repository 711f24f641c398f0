/*
 * Body naming one product by its ID, serialized under the key product_id.
 */
package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

public class LikeProductRequest {

    @SerializedName(value = "product_id")
    public int productId;

    public LikeProductRequest(int productId) {
        this.productId = productId;
    }
}
