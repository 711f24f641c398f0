/*
 * Order request body with store_id, product_id and type fields, each filled by one constructor per
 * source or by the Builder. The Integer fields stay null when unset, and by default Gson leaves
 * null fields out of the JSON.
 */
package com.valbevel.android.network.requests;

import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.google.gson.annotations.SerializedName;

public class NewOrderRequest {
    @SerializedName("store_id")
    public Integer storeId;

    @SerializedName("product_id")
    public Integer productId;

    public String type;

    public NewOrderRequest() {
    }

    public NewOrderRequest(int storeId) {
        this.storeId = storeId;
    }

    public NewOrderRequest(Product product) {
        this.productId = product.realmGet$id();
    }

    /**
     * Only orders built from a Request set type to request; the other constructors leave type
     * null.
     */
    public NewOrderRequest(Request request) {
        this.productId = request.id;
        this.type = "request";
    }

    /**
     * Builder ints default to 0, and build treats 0 as "not set".
     */
    public static class Builder {
        private int productId;
        private int storeId;

        public Builder productId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder storeId(int storeId) {
            this.storeId = storeId;
            return this;
        }

        /**
         * Ids of zero or below stay null, so storeId(0).productId(7) sends only product_id 7.
         */
        public NewOrderRequest build() {
            NewOrderRequest request = new NewOrderRequest();
            if (this.storeId > 0) {
                request.storeId = this.storeId;
            }
            if (this.productId > 0) {
                request.productId = this.productId;
            }
            return request;
        }
    }
}
