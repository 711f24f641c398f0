/*
 * Maps the reply's JSON id into the long field userId.
 */
package com.valbevel.android.network.responses.user;

import com.google.gson.annotations.SerializedName;

public class AddEmailResponse {
    @SerializedName("id")
    public long userId;

}
