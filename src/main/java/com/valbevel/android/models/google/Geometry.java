package com.valbevel.android.models.google;

/**
 * The "geometry" of a Google Places result: where the place is.
 */
public class Geometry {
    public GoogleCoordinates location;

    public Geometry(double lat, double lng) {
        location = new GoogleCoordinates();
        location.lat = lat;
        location.lng = lng;
    }

    public static class GoogleCoordinates {
        public double lat;
        public double lng;
    }
}
