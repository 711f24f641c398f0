package com.valbevel.android.network.responses.user;

import com.google.b.a.c_2;

/**
 * The "id" key is stored as userId, beside a message string.
 */
public class AddPhoneResponse {

    public String message;

    @c_2(a = "id")
    public long userId;

}
