/*
 * Body naming one news event by ID, serialized under the key newsevent_id.
 */
package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

public class LikeEventRequest {

    @SerializedName(value = "newsevent_id")
    public int eventId;

    public LikeEventRequest(int eventId) {
        this.eventId = eventId;
    }
}
