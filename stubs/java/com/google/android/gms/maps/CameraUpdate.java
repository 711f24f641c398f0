// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps): where to move a
// map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * The new center.
     */
    public LatLng getTarget() {
        return target;
    }

    /**
     * The new zoom level, or null to keep the current one.
     */
    public Float getZoom() {
        return zoom;
    }
}
