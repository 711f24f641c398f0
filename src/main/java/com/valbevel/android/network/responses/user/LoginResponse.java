/*
 * Holds the user id and three tokens in final fields set by the constructor; the field names match
 * the snake_case JSON keys.
 */
package com.valbevel.android.network.responses.user;

public class LoginResponse {
    public final long id;
    public final String access_token;
    public final String refresh_token;
    public final String firebase_token;

    public LoginResponse(long id, String accessToken, String refreshToken, String firebaseToken) {
        this.id = id;
        this.access_token = accessToken;
        this.refresh_token = refreshToken;
        this.firebase_token = firebaseToken;
    }

    @Override
    public String toString() {
        // Joins only the access token and the refresh token with a space; id and firebase_token
        // are left out.
        return access_token + " " + refresh_token;
    }
}
