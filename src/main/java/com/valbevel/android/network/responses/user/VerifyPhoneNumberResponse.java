package com.valbevel.android.network.responses.user;

import com.google.b.a.c_2;

/**
 * Same three token fields and c_2 names as VerifyEmailResponse.
 */
public class VerifyPhoneNumberResponse {
    @c_2(a = "access_token")
    public String accessToken;
    @c_2(a = "refresh_token")
    public String refreshToken;
    @c_2(a = "firebase_token")
    public String firebaseToken;
}
