/*
 * Holds one tag search hit parsed by Gson; isMoment is true only when type is exactly "moment",
 * and is false for a null type.
 */
package com.valbevel.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagSearchResult {

    public int id;
    public String type;
    @SerializedName("video_thumbnail")
    public String videoThumbnail;
    @SerializedName("video_url")
    public String videoUrl;
    public List<String> images;

    public boolean isMoment() {
        return "moment".equals(this.type);
    }
}
