/*
 * Maps the reply's message text, and its JSON id into userId.
 */
package com.valbevel.android.network.responses.user;

import com.google.gson.annotations.SerializedName;

public class AddPhoneResponse {

    public String message;

    @SerializedName("id")
    public long userId;

}
