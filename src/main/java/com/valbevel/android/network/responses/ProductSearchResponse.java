/*
 * Holds one page of Product results, with the page number and a hasMore flag read from the
 * has_more key.
 */
package com.valbevel.android.network.responses;

import com.valbevel.android.models.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductSearchResponse {
  public int page;
  @SerializedName("has_more") public boolean hasMore;
  public List<Product> products;
}
