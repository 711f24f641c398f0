// Stand-in for com.commonsware.cwac.camera.CameraHost (CWAC-Camera): what the camera asks of the
// app. Only the members the app's host overrides are declared.
package com.commonsware.cwac.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;

public interface CameraHost extends Camera.AutoFocusCallback {

    void autoFocusAvailable();

    void autoFocusUnavailable();

    void configureRecorderProfile(int cameraId, MediaRecorder recorder);

    Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters);

    void handleException(Exception e);

    float maxPictureCleanupHeapUsage();

    void saveImage(PictureTransaction xact, byte[] image);
}
