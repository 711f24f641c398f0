// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps; its obfuscated name
// does not appear in the code): what part of the world a map shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final VisibleRegion visibleRegion;

    public Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    /**
     * getVisibleRegion()
     */
    public VisibleRegion a() {
        return visibleRegion;
    }
}
