/*
 * Holds one page of NewCard items with page, the page count pages and has_more. The per_page key
 * is read into limit.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.NewCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetSocialActivityResponse {

  public int page;
  public int pages;

  @SerializedName("has_more") public boolean hasMore;
  @SerializedName("per_page") public int limit;
  @SerializedName("cards") public List<NewCard> cards;
}
