/*
 * Body carrying comment text that is fixed at construction and serialized under the key content.
 */
package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

public class PostCommentRequest {

    @SerializedName(value = "content")
    public final String comment;

    public PostCommentRequest(String comment) {
        this.comment = comment;
    }
}
