/*
 * Describes an uploaded image. The url field comes from the kraked_url key, and toImgixUrl derives
 * a second address from it.
 */
package com.valbevel.android.network.responses;

import com.valbevel.android.models.PhotoMetaData;
import com.google.gson.annotations.SerializedName;

public class UploadImageResponse {

  @SerializedName("kraked_url") public String url;
  public String id;
  /**
   * Transient, so Gson neither reads nor writes it; it stays null until other code sets it.
   */
  public transient PhotoMetaData photoData;
  public boolean success;

  /**
   * String.replace swaps every occurrence of the storage bucket prefix for the image proxy prefix.
   * A url without that prefix comes back unchanged, and a null url throws NullPointerException.
   */
  public String toImgixUrl() {
    return url.replace("https://file-bucket.storage.example/", "https://image-proxy.example/");
  }
}
