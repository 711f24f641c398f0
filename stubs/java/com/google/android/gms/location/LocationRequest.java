// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services): what a client
// asks the fused location provider for. The stand-in provider ignores it.
package com.google.android.gms.location;

public final class LocationRequest {

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        return this;
    }
}
