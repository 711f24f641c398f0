package com.valbevel.android.network.responses.user;

import com.google.b.a.c_2;

/**
 * Same three token fields as VerifyEmailResponse, plus id and two flags.
 */
public class AuthenticateFacebookResponse {
    public long id;
    @c_2(a = "phone_verified")
    public boolean isPhoneVerified;
    @c_2(a = "new_user")
    public boolean isNewUser;
    @c_2(a = "access_token")
    public String accessToken;
    @c_2(a = "refresh_token")
    public String refreshToken;
    @c_2(a = "firebase_token")
    public String firebaseToken;
}
