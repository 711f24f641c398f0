/*
 * Holds one page of SuggestionUser items read from the data key, with a hasMore flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.SuggestionUser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestUsersResponse {

  public int page;
  @SerializedName("data") public List<SuggestionUser> users;
  @SerializedName("has_more") public boolean hasMore;
}
