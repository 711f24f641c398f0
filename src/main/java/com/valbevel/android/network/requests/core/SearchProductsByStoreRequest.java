/*
 * Search parameters for a map area. toMap writes the southwest and northeast corners of the bounds
 * as bottom-left and top-right coordinates, followed by paging, category, query and price keys.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.network.requests.IMappableRequest;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

public class SearchProductsByStoreRequest implements IMappableRequest {
    public SearchProductsByStoreRequest(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public LatLngBounds bounds;

    public int limit;
    public int offset;
    public String category;
    public String tag;
    public String query;
    public String radius;
    public double min_price;
    public Double max_price;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        // bounds must be set before toMap is called, because its corners are read directly.
        map.put("bottom_left_lat", bounds.southwest.latitude);
        map.put("bottom_left_lon", bounds.southwest.longitude);
        map.put("top_right_lat", bounds.northeast.latitude);
        map.put("top_right_lon", bounds.northeast.longitude);

        // The total sent is always 50, and the limit field is not read here.
        map.put("total", 50);
        map.put("offset", offset);
        map.put("category", category);
        map.put("query", query);
        map.put("min_price", min_price);
        map.put("max_price", max_price);

        return map;
    }
}
