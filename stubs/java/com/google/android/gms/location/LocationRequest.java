// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services; its setters are
// obfuscated): what a client asks the fused location provider for.
package com.google.android.gms.location;

public final class LocationRequest {

    private int priority = 102;
    private long interval = 3600000L;
    private long fastestInterval = 600000L;
    private float smallestDisplacement;
    private int numUpdates = Integer.MAX_VALUE;
    private long expirationDuration = Long.MAX_VALUE;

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
        this.priority = priority;
        return this;
    }

    /**
     * setInterval(long)
     */
    public LocationRequest a(long millis) {
        this.interval = millis;
        return this;
    }

    /**
     * setSmallestDisplacement(float)
     */
    public LocationRequest a(float meters) {
        this.smallestDisplacement = meters;
        return this;
    }

    /**
     * setNumUpdates(int)
     */
    public LocationRequest b(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    /**
     * setFastestInterval(long)
     */
    public LocationRequest b(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    /**
     * setExpirationDuration(long)
     */
    public LocationRequest c(long millis) {
        this.expirationDuration = millis;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequest{priority=" + priority + " interval=" + interval + " fastest=" + fastestInterval
                + " displacement=" + smallestDisplacement + " numUpdates=" + numUpdates + " expiration="
                + expirationDuration + "}";
    }
}
