package com.valbevel.android.infrastructure.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.j.a.b_2;
import com.squareup.b.u;
import com.squareup.b.x;
import com.squareup.b.z;

import java.io.IOException;

/**
 * Turns a video path into a MINI_KIND thumbnail bitmap loaded from disk.
 */
public class VideoRequestHandler extends z {
  public static String SCHEME_VIDEO = "video";
  public static String SCHEME_MP4 = "mp4";

  @Override
  public boolean canHandleRequest(x data) {
    b_2.a("Uri: " + data.d, new Object[0]);
    b_2.a("Path: " + data.d.getPath(), new Object[0]);

    // Checks the whole URI string, so any URI containing "video" or "mp4" anywhere is claimed.
    String scheme = data.d.toString();
    return (scheme.contains(SCHEME_VIDEO) || scheme.contains(SCHEME_MP4));
  }

  @Override
  public a_2 load(x data, int networkPolicy) throws IOException {
    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.d.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    return new a_2(bitmap, u.d_2.DISK);
  }
}
