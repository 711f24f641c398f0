// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps,
// obfuscated as com.google.android.gms.maps.b_2).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class b_2 {

    private b_2() {
    }

    /**
     * newLatLng(LatLng)
     */
    public static a_2 a(LatLng latLng) {
        return new a_2(latLng, null);
    }

    /**
     * newLatLngZoom(LatLng, zoom)
     */
    public static a_2 a(LatLng latLng, float zoom) {
        return new a_2(latLng, zoom);
    }
}
