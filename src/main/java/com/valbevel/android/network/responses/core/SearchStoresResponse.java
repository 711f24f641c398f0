/*
 * Holds one page of Store items, with the page number and a hasMore flag read from has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Store;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchStoresResponse {

  public List<Store> stores;
  public int page;
  @SerializedName("has_more") public boolean hasMore;
}
