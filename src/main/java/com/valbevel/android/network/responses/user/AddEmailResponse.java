package com.valbevel.android.network.responses.user;

import com.google.b.a.c_2;

/**
 * The "id" key is stored as userId, a long.
 */
public class AddEmailResponse {
    @c_2(a = "id")
    public long userId;

}
