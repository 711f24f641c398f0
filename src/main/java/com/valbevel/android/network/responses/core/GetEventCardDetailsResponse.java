/*
 * Holds the detail view of one event card as flat fields: counters, flags, media, tagged store,
 * author, address and location. Several keys are renamed on the way in, such as star to rating,
 * tagged_store_info to store and user_info to user.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Comment;
import com.valbevel.android.models.Location;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class GetEventCardDetailsResponse {

  public int id;
  public String name;
  public String type;
  @SerializedName("store_id") public int storeId;

  /**
   * The star value is decoded as a float, so fractional ratings keep their decimals.
   */
  @SerializedName("star") public float rating;
  @SerializedName("total_likes") public int totalLikes;
  @SerializedName("flagged") public boolean isFlagged;
  @SerializedName("is_following") public boolean isFollowing;
  @SerializedName("is_liked") public boolean isLiked;

  /**
   * Both distances arrive as strings rather than numbers and are kept exactly as sent.
   */
  @SerializedName("distance_in_miles") public String distanceInMiles;
  @SerializedName("distance_in_km") public String distanceInKm;

  @SerializedName("total_comments_string") public String totalCommentsString;
  @SerializedName("total_comments") public int totalComments;
  @SerializedName("last5comments") public List<Comment> latestComments;

  @SerializedName("has_image") public boolean hasImage;
  public List<String> images;

  @SerializedName("video_thumbnail") public String videoThumbnail;
  @SerializedName("video_url") public String videoUrl;

  @SerializedName("tagged_store_info") public Store store;

  public String description;

  /**
   * unix_time stays a string. created_at and start are turned into Date objects by Gson, so their
   * text has to fit the date format that the Gson instance is set up to parse.
   */
  @SerializedName("unix_time") public String timestamp;
  @SerializedName("created_at") public Date createdDate;
  @SerializedName("start") public Date startDate;

  public String address1;
  public String address2;

  @SerializedName("user_info") public User user;
  public Location location;
}
