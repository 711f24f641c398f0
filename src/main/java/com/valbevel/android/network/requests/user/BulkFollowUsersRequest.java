/*
 * Sends a list of user ids to follow in one call, under the JSON key ids.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulkFollowUsersRequest {

    @SerializedName(value = "ids")
    public List<Long> userIds;

    public BulkFollowUsersRequest(List<Long> userIds){
        this.userIds = userIds;
    }
}
