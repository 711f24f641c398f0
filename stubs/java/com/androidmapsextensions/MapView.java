// Stand-in for com.androidmapsextensions.MapView (Android Maps Extensions; its lifecycle members are
// obfuscated). A plain FrameLayout holding one map (see c_2) whose markers are its child views. The
// camera survives a saved instance state.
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

    private final c_2 map = new c_2(this);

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
     * onCreate(Bundle): puts back the camera saved by b(Bundle).
     */
    public void a(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("MapView.latitude")) {
            map.b(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("MapView.latitude"),
                    savedInstanceState.getDouble("MapView.longitude")), savedInstanceState.getFloat("MapView.zoom")));
        }
    }

    /**
     * getExtendedMapAsync(OnMapReadyCallback): the map is handed over on the main thread.
     */
    public void a(final g callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * onResume()
     */
    public void a() {
    }

    /**
     * onPause()
     */
    public void b() {
    }

    /**
     * onSaveInstanceState(Bundle)
     */
    public void b(Bundle outState) {
        LatLng target = map.a().target;
        outState.putDouble("MapView.latitude", target.latitude);
        outState.putDouble("MapView.longitude", target.longitude);
        outState.putFloat("MapView.zoom", map.getZoom());
    }

    /**
     * onDestroy()
     */
    public void c() {
    }

    /**
     * onLowMemory()
     */
    public void d() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeMarkers(map.getMarkers());
    }

    /**
     * Puts each marker's view where the camera shows its position.
     */
    void placeMarkers(List<e_2> markers) {
        LatLngBounds bounds = map.c().getVisibleRegion().latLngBounds;
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        if (east < west) {
            east += 360.0D;
        }
        int width = getWidth() > 0 ? getWidth() : 256;
        int height = getHeight() > 0 ? getHeight() : 256;
        for (e_2 marker : markers) {
            double lng = marker.b().longitude;
            if (lng < west) {
                lng += 360.0D;
            }
            double x = (lng - west) / (east - west) * width;
            double y = (bounds.northeast.latitude - marker.b().latitude)
                    / (bounds.northeast.latitude - bounds.southwest.latitude) * height;
            marker.view.setTranslationX((float) x);
            marker.view.setTranslationY((float) y);
        }
    }
}
