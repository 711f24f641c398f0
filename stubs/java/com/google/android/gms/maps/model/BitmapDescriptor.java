// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps; its
// obfuscated name does not appear in the code): a marker image, from a resource or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap == null ? "BitmapDescriptor{resource=" + resourceId + "}" : "BitmapDescriptor{" + bitmap + "}";
    }
}
