/*
 * Holds Store results with total and has_more; there is no page number field.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Store;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreProductSearchResponse {
  public List<Store> stores;
  public int total;
  @SerializedName("has_more") public boolean hasMore;
}
