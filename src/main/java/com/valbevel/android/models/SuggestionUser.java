package com.valbevel.android.models;

/**
 * A person offered while typing an @mention.
 */
public class SuggestionUser {
    private String name;
    private String picture;
    private String username;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getUsername() {
        return username;
    }
}
