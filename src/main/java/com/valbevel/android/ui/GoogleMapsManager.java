/*
 * Turns camera changes on a map into two throttled callbacks. Each camera change restarts a 300 ms
 * timer; when it fires, onMapDraggedFine gets the center, and onMapDraggedCoarse gets it on the
 * first fire or once it is more than 50 m from the last coarse center. Camera moves made through
 * this class clear mIsInitByUser first, so the next camera change is not reported. onPause drops a
 * pending timer.
 */
package com.valbevel.android.ui;

import android.location.Location;
import android.os.Handler;

import com.androidmapsextensions.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMapsManager {

    public interface Callbacks {
        public void onMapDraggedCoarse(final LatLng centerPosition);

        public void onMapDraggedFine(final LatLng centerPosition);
    }

    /**
     * Metres, the unit Location.distanceBetween writes into results[0].
     */
    private final int DISTANCE_BUFFER = 50;
    private final int TOUCH_DELAY = 300; // 300 ms
    private Callbacks mListener;
    private Runnable mThrottledRunnable;
    private Handler mUpdateHandler;
    /**
     * Starts false, so the first camera change after construction is not reported either.
     */
    private boolean mIsInitByUser = false;

    private com.androidmapsextensions.GoogleMap mMap;
    private LatLng mLastCenter;

    public GoogleMapsManager(com.androidmapsextensions.GoogleMap map, Callbacks listener) {
        mMap = map;
        mListener = listener;
        mUpdateHandler = new Handler();
        mThrottledRunnable = new Runnable() {
            @Override
            public void run() {
                LatLng curCenter = mMap.getCameraPosition().target;
                mListener.onMapDraggedFine(curCenter); // Call fine delegate
                if (mLastCenter == null) {
                    mListener.onMapDraggedCoarse(curCenter);
                    mLastCenter = mMap.getCameraPosition().target;
                } else {
                    // Example: a center 30 m from the last coarse one reports fine only; 60 m
                    // reports both and becomes the new reference.
                    float[] results = new float[2];
                    Location.distanceBetween(curCenter.latitude, curCenter.longitude,
                            mLastCenter.latitude, mLastCenter.longitude, results);
                    if (results[0] > DISTANCE_BUFFER) {
                        mListener.onMapDraggedCoarse(curCenter); // Call the coarse delegate method only if past the distance buffer
                        mLastCenter = curCenter;
                    }
                }
            }
        };
        setUpMapListener();
    }

    private void setUpMapListener() {

        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                if (mIsInitByUser) {
                    // Removing before posting keeps one pending run, so a continuous drag reports
                    // once, 300 ms after its last change.
                    mUpdateHandler.removeCallbacks(mThrottledRunnable);
                    mUpdateHandler.postDelayed(mThrottledRunnable, TOUCH_DELAY);
                }
                mIsInitByUser = true;
            }
        });
    }

    public LatLng getCenter() {
        return mMap.getCameraPosition().target;
    }

    public GoogleMap getMap() {
        return mMap;
    }

    public void moveCameraUpdate(CameraUpdate update) {
        mIsInitByUser = false;
        mMap.moveCamera(update);
    }

    public void onPause() {
        mUpdateHandler.removeCallbacks(mThrottledRunnable);
        // Clears every message on this handler, which also covers the runnable removed above.
        mUpdateHandler.removeCallbacksAndMessages(null);
    }

    public void panCameraUpdate(CameraUpdate update) {
        mIsInitByUser = false;
        mMap.animateCamera(update);
    }

    public void panMapCenter(LatLng latlng) {
        mIsInitByUser = false;
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
    }

    public void panMapCenter(LatLng latlng, int duration) {
        mIsInitByUser = false;
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latlng), duration, null);
    }

    public void setMap(GoogleMap map) {
        // The listener is set on the new map; mLastCenter and the flag carry over unchanged.
        this.mMap = null;
        this.mMap = map;
        setUpMapListener();
    }

    public void setMapCenter(LatLng latlng) {
        mIsInitByUser = false;
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
    }

    public void setMapCenter(LatLng latlng, float zoom) {
        mIsInitByUser = false;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom));
    }
}
