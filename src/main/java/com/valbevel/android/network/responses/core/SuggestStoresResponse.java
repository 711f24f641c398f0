/*
 * Holds one page of SuggestionStore items read from the data key, with a hasMore flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.SuggestionStore;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestStoresResponse {

  public int page;
  @SerializedName("data") public List<SuggestionStore> stores;
  @SerializedName("has_more") public boolean hasMore;
}
