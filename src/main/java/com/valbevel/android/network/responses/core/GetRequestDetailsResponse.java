/*
 * The product key holds a Request, user_info holds the user stored as requestor, and is_liked
 * holds the like flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Request;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

public class GetRequestDetailsResponse {

  @SerializedName("product") public Request request;
  @SerializedName("user_info") public User requestor;
  @SerializedName("is_liked") public boolean isLiked;

}
