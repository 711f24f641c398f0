/*
 * Holds the access token and the Firebase token from a token refresh reply.
 */
package com.valbevel.android.network.responses.user;

public class RefreshTokenResponse {
    public String access_token;
    public String firebase_token;
}
