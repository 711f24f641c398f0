// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Play services maps, obfuscated as
// com.google.android.gms.maps.e_2): the stand-in maps need no setup.
package com.google.android.gms.maps;

import android.content.Context;

public final class e_2 {

    private e_2() {
    }

    /**
     * initialize(Context): 0 is SUCCESS.
     */
    public static int a(Context context) {
        return 0;
    }
}
