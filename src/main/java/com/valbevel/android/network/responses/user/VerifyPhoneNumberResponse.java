package com.valbevel.android.network.responses.user;

import com.google.gson.annotations.SerializedName;

/**
 * Same three token fields and SerializedName names as VerifyEmailResponse.
 */
public class VerifyPhoneNumberResponse {
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("firebase_token")
    public String firebaseToken;
}
