/*
 * Wraps one description string, set only through the constructor, as an edit body.
 */
package com.valbevel.android.network.requests.core;

public class EditMomentRequest {
    private String description;

    public EditMomentRequest(String description) {
        this.description = description;
    }
}
