/*
 * Turns a map viewport and a Filter into query parameters. toMap always writes the four corner
 * coordinates of the bounds. It adds keyword, price limits, sort and a comma-joined category list
 * only when each holds a value. The constructor copies keyword, prices and sort out of the filter
 * but keeps the filter itself, and categories are read from it only when toMap runs.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Filter;
import com.valbevel.android.network.requests.IMappableRequest;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

public class ExploreMapRequest implements IMappableRequest {

    public LatLngBounds bounds;
    public String query;
    public String category;
    public double minPrice;
    public double maxPrice;

    public int sort;
    private Filter filter;

    public ExploreMapRequest(LatLngBounds bounds, Filter filter) {
        this.query = filter.keyword;
        this.maxPrice = filter.maxPrice;
        this.minPrice = filter.minPrice;
        this.sort = filter.getSort();

        this.filter = filter;
        this.bounds = bounds;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        map.put("bottom_left_lat", bounds.southwest.latitude);
        map.put("bottom_left_lon", bounds.southwest.longitude);
        map.put("top_right_lat", bounds.northeast.latitude);
        map.put("top_right_lon", bounds.northeast.longitude);

        if (StringUtils.isNotNullOrEmpty(query)) {
            map.put("query", query);
        }

        // Only positive limits are sent, so 0 or a negative value leaves that side of the price
        // range open.
        if (maxPrice > 0) {
            map.put("max_price", maxPrice);
        }

        if (minPrice > 0) {
            map.put("min_price", minPrice);
        }

        // Only 4, 8 and 18 map to a sort token (new, price and -price), and any other value sends
        // no sort key at all.
        switch (sort) {
            case 4:
                map.put("sort", "new");
                break;
            case 8:
                map.put("sort", "price");
                break;
            case 18:
                map.put("sort", "-price");
                break;
            default:
                break;
        }

        // An empty list is skipped, so the trim of the last character never runs on an empty
        // string. For example, ids 3 and 7 build "3,7," and are trimmed to "3,7".
        if (filter.categories.size() > 0) {
            StringBuilder categoryBuilder = new StringBuilder("");
            int size = filter.categories.size();
            for (int i = 0; i < size; i++) {
                categoryBuilder.append(filter.categories.get(i).realmGet$id() + ",");
            }
            String categories = categoryBuilder.toString();
            categories = categories.substring(0, categories.length() - 1);
            map.put("category", categories);
        }

        return map;
    }
}
