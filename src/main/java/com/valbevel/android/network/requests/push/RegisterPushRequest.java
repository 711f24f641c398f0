/*
 * Registers a user's push token, sent with the keys user and token and a type fixed to "android"
 * by the constructor.
 */
package com.valbevel.android.network.requests.push;

import com.google.gson.annotations.SerializedName;

public class RegisterPushRequest {

    public final String type;

    @SerializedName(value = "user")
    public long userId;

    @SerializedName(value = "token")
    public String gcmId;

    public RegisterPushRequest(long userId, String gcmId){
        type = "android";
        this.userId = userId;
        this.gcmId = gcmId;
    }
}
