/*
 * Holds one page of comments with page, total and has_more. The per_page key lands in limit.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Comment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCommentsResponse {

  public List<Comment> comments;
  public int page;
  public int total;
  @SerializedName("has_more") public boolean hasMore;

  @SerializedName("per_page") public int limit;

}
