// Stand-in for com.androidmapsextensions.MapView (Android Maps Extensions). A plain FrameLayout
// holding one map (see GoogleMap) whose markers are its child views. The camera survives a saved
// instance state.
package com.androidmapsextensions;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.onMapClick();
            }
        });
    }

    /**
     * Puts back the camera saved by onSaveInstanceState(Bundle).
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("MapView.latitude")) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("MapView.latitude"),
                    savedInstanceState.getDouble("MapView.longitude")), savedInstanceState.getFloat("MapView.zoom")));
        }
    }

    /**
     * The map is handed over on the main thread.
     */
    public void getExtendedMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraPosition().target;
        outState.putDouble("MapView.latitude", target.latitude);
        outState.putDouble("MapView.longitude", target.longitude);
        outState.putFloat("MapView.zoom", map.getZoom());
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeMarkers(map.getMarkers());
    }

    /**
     * Puts each marker's view where the camera shows its position.
     */
    void placeMarkers(List<Marker> markers) {
        LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (east < west) {
            east += 360.0D;
        }
        int width = getWidth() > 0 ? getWidth() : 256;
        int height = getHeight() > 0 ? getHeight() : 256;
        for (Marker marker : markers) {
            double lng = marker.getPosition().longitude;
            if (lng < west) {
                lng += 360.0D;
            }
            double x = (lng - west) / (east - west) * width;
            double y = (bounds.northeast.latitude - marker.getPosition().latitude)
                    / (bounds.northeast.latitude - bounds.southwest.latitude) * height;
            marker.view.setTranslationX((float) x);
            marker.view.setTranslationY((float) y);
        }
    }
}
