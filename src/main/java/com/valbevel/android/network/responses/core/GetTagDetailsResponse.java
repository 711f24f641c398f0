/*
 * Holds one page of TagSearchResult items from data, with a hasMore flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.TagSearchResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTagDetailsResponse {

  public int page;
  public List<TagSearchResult> data;

  @SerializedName("has_more") public boolean hasMore;

}
