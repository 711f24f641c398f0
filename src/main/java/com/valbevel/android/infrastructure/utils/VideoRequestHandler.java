/*
 * Lets Picasso load video URIs as thumbnail bitmaps. Picasso calls canHandleRequest to route a
 * request here, and load then builds a mini-kind thumbnail from the URI's path and reports it as
 * loaded from disk.
 */
package com.valbevel.android.infrastructure.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class VideoRequestHandler extends RequestHandler {
  public static String SCHEME_VIDEO = "video";
  public static String SCHEME_MP4 = "mp4";

  @Override
  public boolean canHandleRequest(Request data) {
    Logger.d("Uri: " + data.uri, new Object[0]);
    Logger.d("Path: " + data.uri.getPath(), new Object[0]);

    // Claims URIs whose scheme is "video" or "mp4", or whose path ends in ".mp4".
    String scheme = data.uri.getScheme();
    String path = data.uri.getPath();
    return (SCHEME_VIDEO.equals(scheme) || SCHEME_MP4.equals(scheme)
        || (path != null && path.endsWith("." + SCHEME_MP4)));
  }

  @Override
  public Result load(Request data, int networkPolicy) throws IOException {
    // Only the URI path is passed on, as a file path; the scheme and authority are dropped, and
    // mini-kind asks for the smaller thumbnail size.
    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    return new Result(bitmap, Picasso.LoadedFrom.DISK);
  }
}
