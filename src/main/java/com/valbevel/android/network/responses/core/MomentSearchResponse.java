/*
 * Holds one page of Moment items, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Moment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MomentSearchResponse {

  public int page;
  @SerializedName("has_more") public boolean hasMore;
  public List<Moment> moments;

}
