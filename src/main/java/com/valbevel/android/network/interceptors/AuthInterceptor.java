/*
 * Adds a bearer access token to outgoing requests and retries once after a token refresh when the
 * server answers 498. Requests to amazonaws.com hosts pass through unchanged. Tokens are read from
 * ApplicationController. After a refresh, a new pair is stored through Login before the retry,
 * keeping the old refresh token and taking the new access and firebase tokens.
 */
package com.valbevel.android.network.interceptors;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.TokenPair;
import com.valbevel.android.network.requests.RefreshTokenRequest;
import com.valbevel.android.network.responses.user.RefreshTokenResponse;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        com.squareup.okhttp.Response response;
        Request originalRequest = chain.request();
        // Any host containing amazonaws.com gets no Authorization header and no refresh handling.
        if (originalRequest.url().getHost().contains("amazonaws.com")) {
            response = chain.proceed(originalRequest);
        } else {
            TokenPair tokenPair = ApplicationController.getInstance().getTokens();
            if (tokenPair != null) {
                Request modifiedRequest = originalRequest
                        .newBuilder()
                        .addHeader("Authorization", "Bearer " + tokenPair.access_token)
                        .build();
                response = chain.proceed(modifiedRequest);
            } else {
                response = chain.proceed(originalRequest);
            }
            // Only status 498 triggers a refresh; every other code, 401 included, is returned as
            // it came.
            boolean isUnAuthorized = response.code() == 498;
            if (isUnAuthorized) {
                // The first body is closed before the chain is used again, so its connection is
                // released.
                response.body().close();
                // Precondition: tokens existed when the request was sent, since the refresh token
                // is read from tokenPair.
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest(tokenPair.refresh_token);
                // refreshToken returns its result directly, so this thread blocks until the
                // refresh finishes.
                RefreshTokenResponse refreshTokenResponse = ApplicationController.getInstance().getUserService().refreshToken(refreshTokenRequest);
                long userId = ApplicationController.getInstance().getUserId_2();
                TokenPair newToken = new TokenPair(refreshTokenResponse.access_token, tokenPair.refresh_token, refreshTokenResponse.firebase_token);
                ApplicationController.getInstance().Login(userId, newToken);
                // The retry starts from the original request, and removeHeader clears any
                // Authorization the caller set, so only the new token is sent.
                Request modifiedRequest = originalRequest
                        .newBuilder()
                        .removeHeader("Authorization")
                        .build()
                        .newBuilder()
                        .addHeader("Authorization", "Bearer " + refreshTokenResponse.access_token)
                        .build();
                response = chain.proceed(modifiedRequest);
            }
        }
        return response;
    }
}
