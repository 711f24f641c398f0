/*
 * Keeps the most recent device coordinates in the app's private preferences file so they outlive
 * the process. setLatestLocation writes them, and hasLatestLocation tells callers whether
 * getLatestLocation will return stored values or the 0,0 default.
 */
package com.valbevel.android.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.google.android.gms.maps.model.LatLng;

public class LocationRepository {

    public static final String PREFS_NAME = "com.valbevel.preferences";

    interface Keys {
        String lat = PREFS_NAME + ".lat";
        String lon = PREFS_NAME + ".lon";
    }

    public static void setLatestLocation(Location location) {
        // A null location is ignored, leaving the previous coordinates in place.
        if (location != null) {
            SharedPreferences.Editor editor = getSharedPreferences().edit();
            // Preferences have no double type, so each coordinate is stored as its raw 64-bit
            // pattern, which longBitsToDouble restores exactly; apply writes asynchronously.
            editor.putLong(Keys.lat, Double.doubleToRawLongBits(location.getLatitude()))
                .putLong(Keys.lon, Double.doubleToRawLongBits(location.getLongitude()))
                .apply();
        }
    }

    public static LatLng getLatestLocation() {
        LatLng latestLocation;

        if (hasLatestLocation()) {
            SharedPreferences prefs = getSharedPreferences();
            latestLocation = new LatLng(
                Double.longBitsToDouble(prefs.getLong(Keys.lat, 0)),
                Double.longBitsToDouble(prefs.getLong(Keys.lon, 0))
            );
        } else {
            // Without hasLatestLocation, callers cannot tell this default from a real fix at 0,0.
            latestLocation = new LatLng(0.0, 0.0);
        }

        return latestLocation;
    }

    public static boolean hasLatestLocation() {
        SharedPreferences prefs = getSharedPreferences();
        return prefs.contains(Keys.lat) && prefs.contains(Keys.lon);
    }

    private static SharedPreferences getSharedPreferences() {
        return ApplicationController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
