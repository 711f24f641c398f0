/*
 * Holds one page of NewCard items with page, the page count pages, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.NewCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsFeedResponse {

  public int page;
  @SerializedName("has_more") public boolean hasMore;
  @SerializedName("per_page") public int perPage;
  public int pages;
  @SerializedName("cards") public List<NewCard> cards;
}
