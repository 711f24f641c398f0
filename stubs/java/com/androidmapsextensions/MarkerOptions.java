// Stand-in for com.androidmapsextensions.MarkerOptions (Android Maps Extensions).
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class MarkerOptions {

    LatLng position;
    String title;
    Object data;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The stand-in marker shows its title, not an icon.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions data(Object data) {
        this.data = data;
        return this;
    }
}
