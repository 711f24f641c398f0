/*
 * Holds the detail view of one product card. The price comes in two int fields, price_in_cents and
 * price, plus an int price_type. All three are decoded independently, and nothing here relates
 * them.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Location;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProductCardDetailsResponse {

  public int id;
  public String name;
  public String type;

  @SerializedName("price_in_cents") public int priceInCents;
  @SerializedName("total_likes") public int totalLikes;
  @SerializedName("flagged") public boolean isFlagged;

  /**
   * Only the distance_in_miles key is read, into distance, and it is kept as a string.
   */
  @SerializedName("distance_in_miles") public String distance;
  @SerializedName("total_comments") public int totalComments;

  @SerializedName("has_image") public boolean hasImage;
  public List<String> images;

  @SerializedName("video_thumbnail") public String videoThumbnail;
  @SerializedName("video_url") public String videoUrl;

  public int price;
  @SerializedName("price_type") public int priceType;

  public String description;

  @SerializedName("unix_time") public String timestamp;

  @SerializedName("user_info") public User user;
  public Location location;

}
