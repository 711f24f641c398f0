/*
 * Holds one page of Tag items, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTagResponse {
  public int page;
  public List<Tag> tags;
  @SerializedName("has_more") public boolean hasMore;
}
