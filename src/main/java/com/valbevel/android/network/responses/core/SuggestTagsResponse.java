/*
 * Holds one page of Tag items read from the data key, with a hasMore flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuggestTagsResponse {

  public int page;
  @SerializedName("data") public List<Tag> tags;
  @SerializedName("has_more") public boolean hasMore;
}
