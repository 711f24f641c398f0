/*
 * Holds server status: version, description and author text, a country list, and the android block
 * with the server's versionCode and versionName. The caller sets userVersion and compares the two
 * versions through isOutOfDate.
 */
package com.valbevel.android.network.responses.core;

import com.valbevel.android.models.Country;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatusResponse {

  public String version;
  public String description;
  public String author;
  @SerializedName("android") public AndroidStatus androidStatus;
  public List<Country> countries;

  public static class AndroidStatus {

    public int versionCode;
    public String versionName;
    /**
     * Transient, so Gson never fills it. It stays 0 until it is set, and while it is 0,
     * isOutOfDate is true for any positive versionCode.
     */
    public transient int userVersion;

    /**
     * True only when the user's version is below the server's: 41 against 42 gives true, and 42
     * against 42 gives false.
     */
    public boolean isOutOfDate() {
      return userVersion < versionCode;
    }
  }
}
