/*
 * The announcements key holds an object rather than a list: its count and its rows are decoded
 * into the nested Data class. A top-level total is also read, and getAnnouncements hands the rows
 * to callers.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.StoreAnnouncement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAnnouncementsResponse {

  public int total;

  @SerializedName("announcements") public Data data;

  /**
   * Returns a new empty list when either the Data object or its rows are null. Otherwise it
   * returns the decoded list itself, so changes to that list show up in this response.
   */
  public List<StoreAnnouncement> getAnnouncements() {
    if (data == null || data.announcements == null) {
      return new ArrayList<>();
    }
    return data.announcements;
  }

  public class Data {
    public int count;
    @SerializedName("rows") public List<StoreAnnouncement> announcements;
  }
}
