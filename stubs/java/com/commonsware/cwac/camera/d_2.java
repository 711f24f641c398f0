// Stand-in for com.commonsware.cwac.camera.CameraUtils (CWAC-Camera, obfuscated as
// com.commonsware.cwac.camera.d_2).
package com.commonsware.cwac.camera;

import android.hardware.Camera;

public final class d_2 {

    private d_2() {
    }

    /**
     * getLargestPictureSize(CameraHost, Camera.Parameters): the supported picture size with the most
     * pixels.
     */
    public static Camera.Size a(b_2 host, Camera.Parameters parameters) {
        Camera.Size result = null;
        for (Camera.Size size : parameters.getSupportedPictureSizes()) {
            if (result == null || size.width * size.height > result.width * result.height) {
                result = size;
            }
        }
        return result;
    }
}
