/*
 * Holds the thumbnail, original and url strings read by field name from a video upload reply.
 */
package com.valbevel.android.network.responses.file;

public class UploadVideoResponse {
    public String thumbnail;
    public String original;
    public String url;
}
