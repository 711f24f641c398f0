// Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (Google Play services
// places) and its IntentBuilder. Google's place search screen cannot be had here: the built intent
// names the real action, and getPlace reads the picked place from the result intent's extras
// "place_id", "place_name", "place_address", "place_lat" and "place_lng" (doubles). Missing
// coordinates are the device's location (the system property valbevel.location).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

public final class PlaceAutocomplete {

    private PlaceAutocomplete() {
    }

    public static com.google.android.gms.location.places.Place getPlace(Context context, Intent intent) {
        Location device = LocationServices.FusedLocationApi.getLastLocation((GoogleApiClient) null);
        double lat = intent.getDoubleExtra("place_lat", device.getLatitude());
        double lng = intent.getDoubleExtra("place_lng", device.getLongitude());
        String id = intent.getStringExtra("place_id");
        String name = intent.getStringExtra("place_name");
        String address = intent.getStringExtra("place_address");
        return new com.google.android.gms.location.places.Place(id == null ? "" : id, name == null ? "" : name,
                address == null ? "" : address, new LatLng(lat, lng));
    }

    public static final class IntentBuilder {

        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE").putExtra("mode", mode);
        }
    }
}
