/*
 * Holds one page of Product items with page, total, per_page and has_more.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Product;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductsResponse {

  public int page;
  public int total;
  public List<Product> products;

  @SerializedName("per_page") public int perPage;
  @SerializedName("has_more") public boolean hasMore;
}
