package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.User;
import com.google.b.a.c_2;

import java.util.List;

/**
 * per_page is stored as limit, and "users" as likers.
 */
public class GetLikersResponse {
    @c_2(a = "has_more")
    public boolean hasMore;

    @c_2(a = "users")
    public List<User> likers;

    @c_2(a = "per_page")
    public int limit;

    public int page;
}
