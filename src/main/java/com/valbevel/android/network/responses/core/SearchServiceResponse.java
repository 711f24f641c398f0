/*
 * Holds one page of Product items read from the services key, with a hasMore flag.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchServiceResponse {

  public List<Product> services;
  public int page;
  @SerializedName("has_more") public boolean hasMore;
}
