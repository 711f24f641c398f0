/*
 * Immutable pair of a user id, sent as uid, and the email verification code.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class VerifyEmailRequest {

    @SerializedName(value = "uid")
    public final long id;
    public final String code;

    public VerifyEmailRequest(long id, String code){
        this.id = id;
        this.code = code;
    }
}
