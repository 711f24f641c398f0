// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps): the stand-in
// maps need no setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * 0 is SUCCESS.
     */
    public static int initialize(Context context) {
        return 0;
    }
}
