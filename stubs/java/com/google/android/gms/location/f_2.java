// Stand-in for com.google.android.gms.location.LocationListener (Google Play services, obfuscated as
// com.google.android.gms.location.f_2).
package com.google.android.gms.location;

import android.location.Location;

public interface f_2 {

    void onLocationChanged(Location location);
}
