// Stand-in for com.commonsware.cwac.camera.CameraFragment (CWAC-Camera), on the support library's
// Fragment as the app uses it. There is no camera here: a picture is a small solid grey JPEG (made
// with Bitmap.compress) that is handed, on a background thread as by the real camera, to the camera
// host of the activity (a CameraHostProvider) to save. A recording writes the same placeholder to the host's video path.
package com.commonsware.cwac.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraFragment extends Fragment {

    private boolean recording;

    /**
     * The placeholder pictures need no preview.
     */
    public void setCameraView(CameraView cameraView) {
    }

    public void takePicture() {
        final CameraHost host = cameraHost();
        final byte[] image = placeholderJpeg();
        new Thread(new Runnable() {
            @Override
            public void run() {
                host.saveImage(new PictureTransaction(), image);
            }
        }, "CameraFragment picture").start();
    }

    public void record() throws Exception {
        CameraHost host = cameraHost();
        if (!(host instanceof SimpleCameraHost)) {
            throw new IllegalStateException("Video recording needs a SimpleCameraHost");
        }
        File video = ((SimpleCameraHost) host).getVideoPath();
        FileOutputStream out = new FileOutputStream(video);
        try {
            out.write(placeholderJpeg());
        } finally {
            out.close();
        }
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopRecording() throws IOException {
        if (!recording) {
            throw new IllegalStateException("Not recording");
        }
        recording = false;
    }

    private CameraHost cameraHost() {
        Activity activity = getActivity();
        if (activity instanceof CameraHostProvider) {
            return ((CameraHostProvider) activity).getCameraHost();
        }
        throw new IllegalStateException("The activity must be a CameraHostProvider");
    }

    private static byte[] placeholderJpeg() {
        Bitmap bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
