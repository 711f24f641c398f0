/*
 * Holds one page of CardData events, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.CardData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventSearchResponse {

  public int page;
  @SerializedName("has_more") public boolean hasMore;
  public List<CardData> events;

}
