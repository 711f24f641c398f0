/*
 * Bundles one product with its store, the user from user_info, the comments from last5comments,
 * and like and follow flags read from is_liked and is_following.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Comment;
import com.valbevel.android.models.Product;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductDetailsResponse {

  public Product product;
  @SerializedName("total_comments") public int totalCommentsCount;
  @SerializedName("is_liked") public boolean isProductLiked;
  @SerializedName("is_following") public boolean isFollowingStore;
  @SerializedName("last5comments") public List<Comment> latestComments;
  public Store store;
  @SerializedName("user_info") public User storeOwner;
}
