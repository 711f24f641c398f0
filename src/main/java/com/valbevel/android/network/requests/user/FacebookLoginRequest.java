/*
 * Carries a Facebook access token, and the field name itself serves as the JSON key.
 */
package com.valbevel.android.network.requests.user;

public class FacebookLoginRequest {

    final String access_token;

    public FacebookLoginRequest(String token){
        this.access_token = token;
    }
}
