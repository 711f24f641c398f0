/*
 * Immutable body carrying the refresh token that AuthInterceptor sends after a 498.
 */
package com.valbevel.android.network.requests;

public class RefreshTokenRequest {
    public final String refresh_token;

    public RefreshTokenRequest(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
