// Stand-in for com.commonsware.cwac.camera.SimpleCameraHost (CWAC-Camera): a camera host that saves
// pictures to getPhotoPath() and videos to getVideoPath(), under the app's external pictures
// directory.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SimpleCameraHost implements CameraHost {

    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void autoFocusAvailable() {
    }

    @Override
    public void autoFocusUnavailable() {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public void configureRecorderProfile(int cameraId, MediaRecorder recorder) {
    }

    @Override
    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        return CameraUtils.getLargestPictureSize(this, parameters);
    }

    @Override
    public void handleException(Exception e) {
        Log.e("CWAC-Camera", "Exception in camera host", e);
    }

    @Override
    public float maxPictureCleanupHeapUsage() {
        return 1.0F;
    }

    @Override
    public void saveImage(PictureTransaction xact, byte[] image) {
        try {
            FileOutputStream out = new FileOutputStream(getPhotoPath());
            try {
                out.write(image);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            handleException(e);
        }
    }

    protected File getPhotoPath() {
        return new File(getPhotoDirectory(), "Photo_" + System.currentTimeMillis() + ".jpg");
    }

    protected File getVideoPath() {
        return new File(getPhotoDirectory(), "Video_" + System.currentTimeMillis() + ".mp4");
    }

    private File getPhotoDirectory() {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = context.getFilesDir();
        }
        directory.mkdirs();
        return directory;
    }
}
