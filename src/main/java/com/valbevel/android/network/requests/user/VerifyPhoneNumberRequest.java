/*
 * Immutable pair of a user id, sent as uid, and the code used to verify a phone number.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class VerifyPhoneNumberRequest {

    @SerializedName(value = "uid")
    public final long id;

    public final String code;

    public VerifyPhoneNumberRequest(long uid, String code){
        this.id = uid;
        this.code = code;
    }
}
