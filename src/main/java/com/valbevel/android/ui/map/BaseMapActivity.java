/*
 * Hosts a map view for subclasses, which hand it over with setMapView and receive the ready map
 * through onGoogleMapReady. The activity passes its destroy, low-memory, pause, resume and
 * save-state callbacks on to that view, so setMapView must run before any of them, or they
 * dereference a null field. Map state travels under the "mapViewSaveState" key:
 * onSaveInstanceState writes it and setMapView reads it back when the activity is recreated.
 */
package com.valbevel.android.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.androidmapsextensions.MapView;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.OnMapReadyCallback;
import com.google.android.gms.maps.MapsInitializer;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseMapActivity extends AppCompatActivity {

    private MapView mapView;


    /**
     * Wraps the base context with the Calligraphy wrapper so views inflated in this activity go
     * through its font handling.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * The map arrives later on the callback and is then handed to the subclass hook, so
     * onGoogleMapReady never runs during this call.
     */
    protected void initMap() {
        mapView.getExtendedMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                onGoogleMapReady(map);
            }
        });
    }


    public abstract void onGoogleMapReady(GoogleMap map);


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save a copy of the state
        Bundle statesToSave = new Bundle(outState);
        // The map view writes into a copy seeded from outState, and that copy is nested under the
        // key setMapView looks up.
        mapView.onSaveInstanceState(statesToSave);
        outState.putBundle("mapViewSaveState", statesToSave);

        super.onSaveInstanceState(outState);
    }


    public void setMapView(MapView mapView, Bundle savedState) {
        this.mapView = mapView;

        // Load states
        Bundle mapViewSaveState = null;
        if (savedState != null) {
            mapViewSaveState = savedState.getBundle("mapViewSaveState");
        }
        // A null bundle, on a first start or with no saved entry, makes the map view start fresh.
        mapView.onCreate(mapViewSaveState);

        // Init Google Services for maps
        MapsInitializer.initialize(getApplicationContext());
        // Without Play services the map is never requested, so onGoogleMapReady is not called, and
        // the checker may show its own dialog.
        if (GooglePlayChecker.isGooglePlayAvailable(this)) {
            initMap();
        }
    }
}
