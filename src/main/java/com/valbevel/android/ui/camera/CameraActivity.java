/*
 * Hosts a portrait-only camera screen. onCreate installs a ValbevelCameraFragment with the
 * launching intent's extras and builds the ValbevelCameraHost that the fragment obtains through
 * getCameraHost. When the host reports a saved photo, the file is reposted to the main looper and
 * published on the application bus as a CameraPhotoCapturedEvent. The fragment's Callbacks end the
 * screen: back returns RESULT_CANCELED, and next returns RESULT_OK with the picture list. Bus
 * registration follows onResume and onPause.
 */
package com.valbevel.android.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.fragments.CameraPhotoCapturedEvent;
import com.valbevel.android.models.UserMedia;
import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;

import com.valbevel.android.ui.RequestCodes;
import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends AppCompatActivity implements ValbevelCameraFragment.Callbacks, CameraHostProvider {
    public static final String RET_URLS = "CameraActivity.RET_URLS";
    public static final String RET_URIS = "CameraActivity.RET_URIS";
    public static final String RET_VIDEO = "CameraActivity.RET_VIDEO";

    public static final String ARG_URIS = "CameraActivity.ARG_URIS";
    public static final String ARG_URLS = "CameraActivity.ARG_URLS";

    private CameraHost mHost;

    private Handler mHandlerMain;

    /**
     * Launches under RequestCodes.CAMERA so the caller's onActivityResult can tell this result
     * apart. The intent built here carries no extras.
     */
    public static void startActivityForResult(Activity activity, UserMedia userMedia) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), RequestCodes.CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_camera);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mHandlerMain = new Handler(Looper.getMainLooper());
        Fragment camera = new ValbevelCameraFragment();
        camera.setArguments(getIntent().getExtras());
        // commit is asynchronous, so mHost below is assigned before the fragment attaches and asks
        // for it through getCameraHost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, camera).commit();

        mHost = new ValbevelCameraHost(this, new ValbevelCameraHost.OnImageSavedListener() {
            @Override
            public void onImageSaved(final File file) {
                // saveImage may call back off the main thread, so the event is posted from the
                // main looper and bus subscribers run on the UI thread.
                mHandlerMain.post(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationController.getInstance().getBus().post(new CameraPhotoCapturedEvent(file));
                    }
                });
            }
        });
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.camera_background));
        }
    }

    @Override
    public CameraHost getCameraHost() {
        return mHost;
    }

    @Override
    public void onBackClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onNextClick(UserMedia userMedia) {
        Intent result = new Intent();
        // The raw cast needs getPictures to return an ArrayList at runtime. Any other List type
        // throws ClassCastException here.
        result.putStringArrayListExtra(RET_URLS, (ArrayList) userMedia.getPictures());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        ApplicationController.getInstance().getBus().unregister(this);
        // Drops any photo-saved post still queued on the handler, so nothing reaches the bus after
        // this activity has unregistered.
        mHandlerMain.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationController.getInstance().getBus().register(this);
    }

    /**
     * Key constants for result and extra bundles exchanged with callers.
     */
    public interface ReturnValues {
        String userMedia = "CameraActivity.Return.UserMedia";
    }

    public interface Extras {
        String userMedia = "CameraActivity.UserMedia";
    }
}
