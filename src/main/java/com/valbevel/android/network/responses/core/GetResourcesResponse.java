/*
 * Holds one page of CardData read from the resources key, with total, page, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.CardData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResourcesResponse {

  public int total;
  public int page;

  @SerializedName("has_more") public boolean hasMore;

  @SerializedName("per_page") public int perPage;
  @SerializedName("resources") public List<CardData> resources;

}
