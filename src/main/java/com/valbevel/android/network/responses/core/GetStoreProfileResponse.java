/*
 * Holds one Store and the follow flag read from is_following.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Review;
import com.valbevel.android.models.Store;
import com.google.gson.annotations.SerializedName;

public class GetStoreProfileResponse {

  public Store store;

  @SerializedName("is_following") public boolean isFollowingStore;
  /**
   * With no annotation, this is read from the camelCase key latestReview.
   */
  public Review latestReview;

}
