/*
 * Groups search hits by kind into lists of products, requests, stores and users. query and
 * searchFilter have no annotation, so Gson fills them only from keys with exactly those names.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Product;
import com.valbevel.android.models.Request;
import com.valbevel.android.models.SearchFilter;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
  @SerializedName("products") public List<Product> products;
  public List<Request> requests;
  public List<Store> stores;
  public List<User> users;
  public String query;
  public SearchFilter searchFilter;
}
