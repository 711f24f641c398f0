/*
 * Holds one page of Card items, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Card;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCardsResponse {

  public List<Card> cards;
  public int page;
  @SerializedName("has_more") public boolean hasMore;

}
