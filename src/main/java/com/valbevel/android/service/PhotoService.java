/*
 * Loads an image from a content URI, shrinks it toward 640 pixels, rotates it upright according to
 * its EXIF orientation and saves it as a PNG in a new media file. cropImage opens the stream three
 * times: for the size, for the EXIF data and for the pixels. It returns the saved path with the
 * final height and width.
 */
package com.valbevel.android.service;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import android.support.media.ExifInterface;
import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.PhotoMetaData;
import com.valbevel.android.ui.utils.MediaUtils;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoService {
    public PhotoMetaData cropImage(Uri uri) throws Throwable {
        ContentResolver cr = ApplicationController.getInstance().getApplicationContext().getContentResolver();
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

        try {
            InputStream imageStream = cr.openInputStream(uri);
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imageStream, null, bitmapOptions);
            imageStream.close();
        } catch (Exception e) {
            throw e;
        }

        Integer outWidth = bitmapOptions.outWidth;
        Integer outHeight = bitmapOptions.outHeight;

        // Stays 0 when the EXIF data cannot be read; that failure is reported to Bugsnag instead
        // of being thrown.
        Integer orientation = 0;
        try (InputStream imageStream = cr.openInputStream(uri)) {
            ExifInterface exif = new ExifInterface(imageStream);
            Integer orientationval = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Map the EXIF orientation value to a rotation in degrees
            if (orientationval != null) {
                // 6, 8 and 3 are the EXIF values for 90, 270 and 180 degree rotations; any other
                // value, flips included, leaves the image unrotated.
                if (orientationval == 6) {
                    orientation = 90;
                } else if (orientationval == 8) {
                    orientation = 270;
                } else if (orientationval == 3) {
                    orientation = 180;
                } else {
                    orientation = 0;
                }
            }
            imageStream.close();
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        Integer resultsize = 640;
        // Each side is divided by 640 and rounded, so a 3000 by 2000 image gives 5 and 3.
        Integer wratio = Math.round((float) outWidth / (float) resultsize);
        Integer hratio = Math.round((float) outHeight / (float) resultsize);
        Bitmap outImage;

        try {
            InputStream imageStream = cr.openInputStream(uri);

            bitmapOptions.inJustDecodeBounds = false;
            // The smaller ratio is used so neither side ends up far below 640. The decoder rounds
            // it down to a power of two, so the example decodes at 2 to 1500 by 1000; a ratio of 0
            // for small images acts as 1.
            bitmapOptions.inSampleSize = Math.min(wratio, hratio);

            outImage = BitmapFactory.decodeStream(imageStream, null, bitmapOptions);
            imageStream.close();
        } catch (Exception e) {
            throw e;
        }

        Uri outUri = MediaUtils.getOutputMediaFileUri(1);
        // Its path is both where the PNG is written and the path returned.
        File dst = new File(outUri.getPath());
        Bitmap oldbitmap = null;

        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(orientation);
            oldbitmap = outImage;
            // Rotation makes a new bitmap, and the unrotated one is kept in oldbitmap so it can be
            // recycled after saving.
            outImage = Bitmap.createBitmap(outImage, 0, 0, outImage.getWidth(), outImage.getHeight(), matrix, true);
        }

        // Height and width are taken after rotation, so a 90 or 270 degree turn swaps them.
        PhotoMetaData output = new PhotoMetaData(outUri.getPath(), outImage.getHeight(), outImage.getWidth());
        Logger.d("OUT SIZE " + (Math.min(wratio, hratio) + "  " + outImage.getHeight() + " " + outImage.getWidth()));

        try (FileOutputStream out = new FileOutputStream(dst)) {
            outImage.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();

            // Both bitmaps are freed only after compress has finished reading outImage.
            outImage.recycle();

            if (oldbitmap != null) {
                oldbitmap.recycle();
            }

            return output;
        } catch (Exception e) {
            throw e;
        }
    }
}
