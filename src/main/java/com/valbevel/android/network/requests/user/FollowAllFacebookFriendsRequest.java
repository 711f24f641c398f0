/*
 * Carries a Facebook access token, serialized as access_token, for the request that follows all
 * Facebook friends.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class FollowAllFacebookFriendsRequest{

    @SerializedName(value = "access_token")
    public String facebookAccessToken;

    public FollowAllFacebookFriendsRequest(String facebookAccessToken){
        this.facebookAccessToken = facebookAccessToken;
    }
}
