/*
 * Request body for a promo post whose type the constructor fixes to "moment". The nested Builder
 * sets the store ID first, then optionally one image URL and a description. build hands back the
 * same instance the Builder has been filling, so any setter called after build still changes that
 * returned object.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreatePromoRequest {

    public static class Builder {
        private CreatePromoRequest request;

        public Builder(int storeId) {
            request = new CreatePromoRequest();
            request.storeId = storeId;
        }

        public CreatePromoRequest build() {
            return request;
        }

        /**
         * A URL that StringUtils reports as null or empty clears images to null. Any other value
         * replaces the list with a new one-element list, so repeated calls keep only the last URL.
         */
        public Builder imageUrl(String imageUrl) {
            if (StringUtils.isNullOrEmpty(imageUrl)) {
                request.images = null;
            } else {
                request.images = new ArrayList<>();
                request.images.add(imageUrl);
            }

            return this;
        }

        public Builder promoText(String description) {
            request.promoText = description;
            return this;
        }
    }

    public String type;
    public List<String> images;

    @SerializedName(value = "store_id")
    public int storeId;

    @SerializedName(value = "description")
    public String promoText;

    public CreatePromoRequest() {
        type = "moment";
    }
}
