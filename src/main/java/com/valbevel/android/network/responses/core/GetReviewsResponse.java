/*
 * Holds one page of reviews with total, page and has_more. The per_page key is read into limit.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Review;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetReviewsResponse {

  public int total;
  public int page;

  @SerializedName("per_page") public int limit;
  @SerializedName("has_more") public boolean hasMore;
  /**
   * Has no mapping annotation, so Gson looks for the exact key storeId; a store_id key would leave
   * it at 0.
   */
  public int storeId;

  public List<Review> reviews;
}
