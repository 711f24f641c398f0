/*
 * Holds one page of Moment items with total, page, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Moment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMomentsResponse {

  public int total;
  public int page;

  @SerializedName("per_page") public int perPage;
  @SerializedName("has_more") public boolean hasMore;

  public List<Moment> moments;
}
