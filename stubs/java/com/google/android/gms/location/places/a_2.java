// Stand-in for com.google.android.gms.location.places.Place (Google Play services places, obfuscated
// as com.google.android.gms.location.places.a_2): a place the user picked.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class a_2 {

    private final String id;
    private final CharSequence name;
    private final CharSequence address;
    private final LatLng latLng;

    public a_2(String id, CharSequence name, CharSequence address, LatLng latLng) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    /**
     * getId()
     */
    public String a() {
        return id;
    }

    /**
     * getAddress()
     */
    public CharSequence b() {
        return address;
    }

    /**
     * getName()
     */
    public CharSequence c() {
        return name;
    }

    /**
     * getLatLng()
     */
    public LatLng d() {
        return latLng;
    }
}
