/*
 * Holds one page of NewCard items with total, page, the page count pages, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.NewCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMomentsCardsResponse {

  public int total;
  public int page;
  public int pages;

  @SerializedName("per_page") public int perPage;
  @SerializedName("has_more") public boolean hasMore;
  @SerializedName("cards") public List<NewCard> cards;
}
