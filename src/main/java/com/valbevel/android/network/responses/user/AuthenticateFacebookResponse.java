/*
 * Maps a Facebook sign-in reply: the user id, flags for phone verification and new user, and the
 * access, refresh and Firebase tokens, all under snake_case JSON names.
 */
package com.valbevel.android.network.responses.user;

import com.google.gson.annotations.SerializedName;

public class AuthenticateFacebookResponse {
    public long id;
    @SerializedName("phone_verified")
    public boolean isPhoneVerified;
    @SerializedName("new_user")
    public boolean isNewUser;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("firebase_token")
    public String firebaseToken;
}
