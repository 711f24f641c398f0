// Stand-in for com.commonsware.cwac.camera.CameraUtils (CWAC-Camera).
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The supported picture size with the most
     * pixels.
     */
    public static Camera.Size getLargestPictureSize(CameraHost host, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (result == null || size.width * size.height > result.width * result.height) {
                result = size;
            }
        }
        return result;
    }
}
