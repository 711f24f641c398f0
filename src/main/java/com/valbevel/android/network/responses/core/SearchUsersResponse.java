/*
 * Holds one page of User items, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchUsersResponse {

  public List<User> users;
  public int page;
  @SerializedName("has_more") public boolean hasMore;
}
