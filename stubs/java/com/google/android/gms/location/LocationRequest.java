// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services; its setters are
// obfuscated): what a client asks the fused location provider for. The stand-in provider ignores it.
package com.google.android.gms.location;

public final class LocationRequest {

    public LocationRequest() {
    }

    /**
     * create()
     */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /**
     * setPriority(int)
     */
    public LocationRequest a(int priority) {
        return this;
    }

    /**
     * setInterval(long)
     */
    public LocationRequest a(long millis) {
        return this;
    }

    /**
     * setSmallestDisplacement(float)
     */
    public LocationRequest a(float meters) {
        return this;
    }

    /**
     * setNumUpdates(int)
     */
    public LocationRequest b(int numUpdates) {
        return this;
    }

    /**
     * setFastestInterval(long)
     */
    public LocationRequest b(long millis) {
        return this;
    }

    /**
     * setExpirationDuration(long)
     */
    public LocationRequest c(long millis) {
        return this;
    }
}
