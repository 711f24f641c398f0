// Stand-in for com.google.android.gms.location.FusedLocationProviderApi (Google Play services). The
// device does not move: its location is the system property valbevel.location, "latitude,longitude"
// in degrees (default 45.5231,-122.6765).
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class FusedLocationProviderApi {

    private final Set<LocationListener> listeners = Collections.newSetFromMap(new IdentityHashMap<LocationListener, Boolean>());

    FusedLocationProviderApi() {
    }

    /**
     * The device's location.
     */
    public Location getLastLocation(GoogleApiClient client) {
        String setting = System.getProperty("valbevel.location", "45.5231,-122.6765");
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(10.0F);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * The device's location goes to the listener on the main thread unless its updates were removed
     * before.
     */
    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        return;
                    }
                }
                listener.onLocationChanged(getLastLocation(client));
            }
        });
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
