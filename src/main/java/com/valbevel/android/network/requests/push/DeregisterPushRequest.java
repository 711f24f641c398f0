/*
 * Carries the push token to unregister, serialized under the key token rather than under the field
 * name.
 */
package com.valbevel.android.network.requests.push;

import com.google.gson.annotations.SerializedName;

public class DeregisterPushRequest {

    @SerializedName(value = "token")
    public String gcmToken;

    public DeregisterPushRequest(String gcmToken){
        this.gcmToken = gcmToken;
    }
}
