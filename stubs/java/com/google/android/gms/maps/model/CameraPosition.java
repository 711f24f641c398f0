// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps): where
// a map's camera points.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
