/*
 * Holds the origin, destination and travel mode for a directions query, and flattens them into a
 * map with origin, destination and mode keys.
 */
package com.valbevel.android.network.requests;

import com.valbevel.android.models.Coordinates;

import java.util.HashMap;
import java.util.Map;

public class GetDirectionsRequest {
    /**
     * Type codes for the constructor; the mode string is fixed once at construction.
     */
    public static final int WALKING = 0;
    public static final int DRIVING = 1;

    public Coordinates meetupLocation;
    public Coordinates userLocation;
    private String mode;

    public GetDirectionsRequest(Coordinates userLocation, Coordinates meetupLocation, int type) {
        this.meetupLocation = meetupLocation;
        this.userLocation = userLocation;
        // Any code other than WALKING or DRIVING falls back to walking, so a type of 5 gives
        // walking.
        switch (type) {
            case WALKING:
                this.mode = "walking";
                break;
            case DRIVING:
                this.mode = "driving";
                break;
            default:
                this.mode = "walking";
                break;
        }
    }

    /**
     * Coordinates go into the map as objects, and whoever reads the map decides how to render
     * them.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("origin", userLocation);
        map.put("destination", meetupLocation);
        map.put("mode", mode);
        return map;
    }
}
