// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services maps; its
// obfuscated name does not appear in the code). The code reads its latLngBounds under the
// obfuscated field name e.
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    /**
     * latLngBounds
     */
    public final LatLngBounds e;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.e = latLngBounds;
    }
}
