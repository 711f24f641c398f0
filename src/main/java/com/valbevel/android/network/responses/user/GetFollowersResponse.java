package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "users" list lands in followers; page carries no SerializedName name.
 */
public class GetFollowersResponse {

    @SerializedName("users")
    public List<User> followers;
    @SerializedName("has_more")
    public boolean hasMore;

    public int page;
}
