// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): a
// marker image, which the stand-in map does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
