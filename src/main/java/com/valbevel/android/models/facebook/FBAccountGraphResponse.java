package com.valbevel.android.models.facebook;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Facebook Graph answer to "{user-id}/accounts": the pages the person manages.
 */
public class FBAccountGraphResponse {
    @SerializedName("data")
    public List<Account> accounts;

    public static class Account {
        @SerializedName("access_token")
        public String accessToken;
        @SerializedName("name")
        public String accountName;
        public String id;
    }
}
