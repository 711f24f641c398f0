/*
 * Body naming one moment by ID, serialized under the key moment_id.
 */
package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

public class LikeMomentRequest {

    @SerializedName(value = "moment_id")
    public int momentId;

    public LikeMomentRequest(int momentId) {
        this.momentId = momentId;
    }
}
