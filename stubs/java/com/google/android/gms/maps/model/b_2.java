// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services maps,
// obfuscated as com.google.android.gms.maps.model.b_2).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class b_2 {

    private b_2() {
    }

    /**
     * fromResource(int)
     */
    public static BitmapDescriptor a(int resourceId) {
        return new BitmapDescriptor();
    }

    /**
     * fromBitmap(Bitmap)
     */
    public static BitmapDescriptor a(Bitmap image) {
        return new BitmapDescriptor();
    }
}
