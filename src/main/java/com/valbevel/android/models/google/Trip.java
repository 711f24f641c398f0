package com.valbevel.android.models.google;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * One route from the Google Directions API: its bounds, its length and time as text and as numbers, and the
 * encoded polyline of each step.
 */
public class Trip {
    public LatLng southwestBounds;
    public LatLng northeastBounds;
    public String duration;
    public String distance;
    public int durationValue;
    public int distanceValue;
    public List<String> polylines;
}
