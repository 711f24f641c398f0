// Stand-in for com.androidmapsextensions.MarkerOptions (Android Maps Extensions, obfuscated as
// com.androidmapsextensions.f_2).
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class f_2 {

    LatLng position;
    String title;
    Object data;

    public f_2() {
    }

    /**
     * position(LatLng)
     */
    public f_2 a(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * icon(BitmapDescriptor): the stand-in marker shows its title, not an icon.
     */
    public f_2 a(BitmapDescriptor icon) {
        return this;
    }

    /**
     * title(String)
     */
    public f_2 a(String title) {
        this.title = title;
        return this;
    }

    /**
     * data(Object)
     */
    public f_2 a(Object data) {
        this.data = data;
        return this;
    }
}
