/*
 * The field names match the snake_case keys exactly, so no mapping annotations are needed.
 */
package com.valbevel.android.network.responses;

public class NewStoreResponse {
  public int id;
  public int user_id;
  public String description;
  public String store_name;
  public double longitude;
  public double latitude;
}
