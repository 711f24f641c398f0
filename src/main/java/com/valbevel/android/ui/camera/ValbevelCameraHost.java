/*
 * Customises the CWAC SimpleCameraHost. It picks the largest picture size, records 480p video,
 * forwards auto-focus results to the application bus and takes capture paths from MediaUtils.
 * saveImage writes the JPEG bytes to disk and reloads them through Picasso as a 640x640 centre
 * crop. It then writes that crop as a second JPEG and hands it to the OnImageSavedListener given
 * at construction. getVideoPath records the path that getVideoUri later parses, so the two must be
 * called in that order.
 */
package com.valbevel.android.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.fragments.CameraAutoFocusEvent;
import com.valbevel.android.ui.utils.MediaUtils;
import com.commonsware.cwac.camera.CameraUtils;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.squareup.picasso.Picasso;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ValbevelCameraHost extends SimpleCameraHost {
    /**
     * Set only by getVideoPath; it stays null until the first video path is requested.
     */
    private String fileLocation;

    public interface OnImageSavedListener {
        void onImageSaved(File file);
    }

    private OnImageSavedListener mListener;

    private Context mContext;

    public ValbevelCameraHost(Context context, OnImageSavedListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    public float maxPictureCleanupHeapUsage() {
        return 0;
    }

    @Override
    public void autoFocusAvailable() {
        // no-op
    }

    @Override
    public void autoFocusUnavailable() {
        // no-op
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Every focus attempt, successful or not, becomes a CameraAutoFocusEvent on the
        // application bus.
        ApplicationController.getInstance().getBus().post(new CameraAutoFocusEvent(success));
    }

    @Override
    public void configureRecorderProfile(int cameraId, MediaRecorder recorder) {
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction info, Camera.Parameters parameters) {
        // Always asks for the largest size the current camera parameters offer.
        return CameraUtils.getLargestPictureSize(this, parameters);
    }

    @Override
    public File getPhotoPath() {
        Uri file = MediaUtils.getOutputMediaFileUri(1);
        return new File(file.getPath());
    }

    @Override
    public File getVideoPath() {
        Uri file = MediaUtils.getOutputMediaFileUri(2);
        fileLocation = file.getPath();
        return new File(file.getPath());
    }

    /**
     * Valid only after getVideoPath has run; before that fileLocation is null.
     */
    public Uri getVideoUri() {
        return Uri.parse(fileLocation);
    }

    @Override
    public void saveImage(PictureTransaction info, byte[] image) {
        // Delete the original and resized jpg's
        File rawImageFile = getPhotoPath();
        // Each path comes from its own getPhotoPath call. Any existing file at either path is
        // deleted before the new image is written.
        final File resizedImageFile = getPhotoPath();
        if (rawImageFile.exists()) {
            rawImageFile.delete();
        }
        if (resizedImageFile.exists()) {
            resizedImageFile.delete();
        }

        // Save the new raw image
        try {
            FileOutputStream fos = new FileOutputStream(rawImageFile.getPath());
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            try {
                bos.write(image);
                bos.flush();
                // Ensure the file is finished writing
                fos.getFD().sync();
            } finally {
                // close in finally releases the stream even when write or sync throws. The
                // exception still reaches the catch below.
                bos.close();
            }

            // Load the raw image scaled to 640x640
            Bitmap bitmap = Picasso.with(ApplicationController.getInstance().getApplicationContext()).load(rawImageFile).resize(640, 640).centerCrop().get();

            // Create a new resized image
            FileOutputStream fos2 = new FileOutputStream(resizedImageFile);
            // Picasso's get() blocks until the bitmap is decoded. resize plus centerCrop scales
            // the shorter side to 640 and trims the longer one: a 3000x4000 capture becomes
            // 640x853, then is cropped to 640x640. The crop is written as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos2);
            fos2.close();
            // Reached only when every write succeeds; on IOException the listener is never called
            // and handleException takes over. It runs on the thread that called saveImage.
            mListener.onImageSaved(resizedImageFile);
        } catch (IOException e) {
            handleException(e);
        }
    }


}
