/*
 * Pairs a device token with a map position and a platform type fixed to "android", copying the
 * LatLng values into plain final fields.
 */
package com.valbevel.android.network.requests.location;

import com.google.android.gms.maps.model.LatLng;

public class UpdateTokenLocationRequest {

    public final String type;
    public final String token;
    public final double lat;
    public final double lon;

    public UpdateTokenLocationRequest(String token, LatLng latLng){
        type = "android";
        this.token = token;
        this.lat = latLng.latitude;
        this.lon = latLng.longitude;
    }

}
