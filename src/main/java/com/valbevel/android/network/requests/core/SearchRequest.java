/*
 * Search parameters flattened into a map of paging, category, query and price keys. The location,
 * radius and tag fields are not included.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.network.requests.IMappableRequest;

import java.util.HashMap;
import java.util.Map;

public class SearchRequest implements IMappableRequest {
    /**
     * One map is kept per instance and refilled by every toMap call, so each call returns the same
     * object with its entries overwritten.
     */
    private Map<String, Object> map = new HashMap<>();

    public double longitude;
    public double latitude;
    public String radius;
    public int limit;
    public int offset;
    public String category;
    public String tag;
    public String query;
    public double min_price;
    public Double max_price;

    @Override
    public Map<String, Object> toMap() {
        map.put("total", limit);
        map.put("offset", offset);
        map.put("category", category);
        map.put("query", query);
        map.put("min_price", min_price);
        map.put("max_price", max_price);

        return map;
    }
}
