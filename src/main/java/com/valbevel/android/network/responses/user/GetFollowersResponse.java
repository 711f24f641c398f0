package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.User;
import com.google.b.a.c_2;

import java.util.List;

/**
 * The "users" list lands in followers; page carries no c_2 name.
 */
public class GetFollowersResponse {

    @c_2(a = "users")
    public List<User> followers;
    @c_2(a = "has_more")
    public boolean hasMore;

    public int page;
}
