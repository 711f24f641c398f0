package com.valbevel.android.models;

import com.google.b.a.c_2;

import java.util.List;

public class TagSearchResult {

    public int id;
    public String type;
    @c_2(a = "video_thumbnail")
    public String videoThumbnail;
    @c_2(a = "video_url")
    public String videoUrl;
    public List<String> images;

    /**
     * Case-sensitive exact match, and a null type gives false.
     */
    public boolean isMoment() {
        return "moment".equals(this.type);
    }
}
