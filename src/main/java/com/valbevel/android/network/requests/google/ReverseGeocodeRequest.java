/*
 * Holds a map point and an API key and turns them into the query map for a reverse geocoding
 * lookup, with the point written as "latitude,longitude" text such as 40.7,-74.0.
 */
package com.valbevel.android.network.requests.google;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class ReverseGeocodeRequest {

    private final String key;

    public final LatLng point;

    public ReverseGeocodeRequest(String key, LatLng latLng){
        this.key = key;
        point = latLng;
    }
    public Map<String, Object> toMap(){
        Map<String, Object> map = new HashMap<>();
        map.put("latlng", point.latitude + "," + point.longitude);
        map.put("key", key);
        // Restrict results to localities, street addresses and routes.
        map.put("result_type", "locality|street_address|route");
        return map;
    }
}
