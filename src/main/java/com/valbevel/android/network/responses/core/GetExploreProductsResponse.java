package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Product;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.util.List;
import java.util.Map;

public class GetExploreProductsResponse {

  public int page;
  @SerializedName("cards") public List<Product> products;
  @SerializedName("has_more") public boolean hasMore;

  @SerializedName("per_page") public int limit;
  /**
   * markers is a JSON object of string keys, each holding a list of products, read as the
   * RealmList that a map marker's Store keeps.
   */
  @SerializedName("markers") public Map<String, RealmList<Product>> stores;
}
