/*
 * Body naming one request by its ID, serialized under the key request_id.
 */
package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

public class LikeRequestRequest {

    @SerializedName(value = "request_id")
    public int requestId;

    public LikeRequestRequest(int requestId) {
        this.requestId = requestId;
    }
}
