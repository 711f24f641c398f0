// Stand-in for com.androidmapsextensions.OnMapReadyCallback (Android Maps Extensions).
package com.androidmapsextensions;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
