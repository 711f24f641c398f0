/*
 * Holds one page of Moment items with page, total, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Moment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTaggingMomentsResponse {

  public int page;
  public int total;

  @SerializedName("per_page") public int perPage;
  @SerializedName("has_more") public boolean hasMore;
  @SerializedName("moments") public List<Moment> moments;
}
