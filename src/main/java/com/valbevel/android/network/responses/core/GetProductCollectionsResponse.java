/*
 * Holds collections with a total and a hasMore flag; there is no page number field.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.ProductCollection;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductCollectionsResponse {

  public List<ProductCollection> collections;
  public int total;
  @SerializedName("has_more") public boolean hasMore;
}
