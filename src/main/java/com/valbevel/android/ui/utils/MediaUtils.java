package com.valbevel.android.ui.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaUtils {

    /**
     * Same value as MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, which callers pass (or 1).
     */
    private static final int MEDIA_TYPE_IMAGE = 1;

    private static final String DIRECTORY_NAME = "Valbevel";

    private MediaUtils() {}

    /**
     * A new, not yet created file in the shared pictures folder, named by the current time:
     * IMG_yyyyMMdd_HHmmss.jpg for images and VID_yyyyMMdd_HHmmss.mp4 for any other type.
     */
    public static Uri getOutputMediaFileUri(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), DIRECTORY_NAME);
        // A failed mkdirs is not fatal here; writing to the file later reports the error.
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir, "IMG_" + timeStamp + ".jpg");
        } else {
            mediaFile = new File(mediaStorageDir, "VID_" + timeStamp + ".mp4");
        }
        return Uri.fromFile(mediaFile);
    }

    /**
     * The file system path behind a file or media content uri.
     *
     * @throws URISyntaxException when the uri names no file this device can resolve
     */
    public static String getFilePath(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                        if (path != null) {
                            return path;
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        throw new URISyntaxException(uri.toString(), "No file path for this uri");
    }

    /**
     * A new empty file in the app's cache folder for an audio recording.
     */
    public static File getTemporaryOutputFile(Context context) {
        try {
            return File.createTempFile("record", ".m4a", context.getCacheDir());
        } catch (IOException e) {
            throw new RuntimeException("Could not create a temporary file", e);
        }
    }
}
