/*
 * Maps one page of users from the JSON users array, with has_more, the per_page size stored in
 * limit, and the page number.
 */
package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLikersResponse {
    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("users")
    public List<User> likers;

    @SerializedName("per_page")
    public int limit;

    public int page;
}
