package com.valbevel.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * A store offered while typing an @mention.
 */
public class SuggestionStore {
    private String handle;
    @SerializedName("store_name")
    private String storeName;
    private String logo;

    public String getHandle() {
        return handle;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLogo() {
        return logo;
    }
}
