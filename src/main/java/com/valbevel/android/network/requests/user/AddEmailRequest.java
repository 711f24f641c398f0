/*
 * Pairs an email address with the access token, sent as access_token, for attaching an email to an
 * account.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class AddEmailRequest {

    public String email;
    @SerializedName(value = "access_token")
    public String accessToken;


    public AddEmailRequest(String email, String accessToken) {
            this.email = email;
            this.accessToken = accessToken;
    }
}
