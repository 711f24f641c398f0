/*
 * Product search parameters built from a point, a coordinate pair or a country. toMap flattens
 * them into a map keyed lat, lon, country, total, offset, category, query, min_price and
 * max_price.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.network.requests.IMappableRequest;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class ProductSearchRequest implements IMappableRequest {
    /**
     * A null point leaves latitude and longitude at 0.0, and this constructor leaves limit at 0
     * instead of 25.
     */
    public ProductSearchRequest(LatLng loc) {
        if (loc != null) {
            this.latitude = loc.latitude;
            this.longitude = loc.longitude;
        }
    }

    public ProductSearchRequest(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.limit = 25;
    }

    public ProductSearchRequest(String country) {
        this.country = country;
        this.limit = 25;
    }

    public double longitude;
    public double latitude;
    public String country;
    public String radius;
    public int limit;
    public int offset;
    public String category;
    public String tag;
    public String query;
    public double min_price;
    public Double max_price;

    /**
     * Every listed key is put even when its value is null or zero. limit is sent as total, and
     * radius and tag are not sent.
     */
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("lat", latitude);
        map.put("lon", longitude);
        map.put("country", country);
        map.put("total", limit);
        map.put("offset", offset);
        map.put("category", category);
        map.put("query", query);
        map.put("min_price", min_price);
        map.put("max_price", max_price);

        return map;
    }
}
