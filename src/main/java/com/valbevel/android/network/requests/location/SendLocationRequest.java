/*
 * Copies latitude and longitude out of a Coordinates model into plain final fields ready for
 * serialization.
 */
package com.valbevel.android.network.requests.location;

import com.valbevel.android.models.Coordinates;

public class SendLocationRequest {

    public final double lat;

    public final double lon;

    public SendLocationRequest(Coordinates coordinates){
        lat = coordinates.realmGet$lat();
        lon = coordinates.realmGet$lon();
    }
}
