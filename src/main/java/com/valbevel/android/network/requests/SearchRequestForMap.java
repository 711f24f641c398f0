/*
 * Produces the same parameters as SearchRequest, plus the corners of the visible map area taken
 * from a LatLngBounds. bounds and searchPager are read every time, so both must be non-null.
 * location and filter are optional and add keys only when present.
 */
package com.valbevel.android.network.requests;

import android.location.Location;

import com.valbevel.android.models.Filter;
import com.valbevel.android.ui.search.SearchPager;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.Map;

public class SearchRequestForMap implements IMappableRequest {
    private SearchPager searchPager;
    private Location location;
    private LatLngBounds bounds;

    public SearchRequestForMap(Location location, LatLngBounds bounds, SearchPager searchPager) {
        this.location = location;
        this.bounds = bounds;
        this.searchPager = searchPager;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        if (location != null) {
            map.put("lat", location.getLatitude());
            map.put("lon", location.getLongitude());
        }
        // The southwest latitude and longitude fill the bottom_right_lat and bottom_right_lon
        // keys, and the northeast corner fills top_left_lat and top_left_lon.
        map.put("bottom_right_lat", bounds.southwest.latitude);
        map.put("bottom_right_lon", bounds.southwest.longitude);
        map.put("top_left_lat", bounds.northeast.latitude);
        map.put("top_left_lon", bounds.northeast.longitude);
        map.put("query", searchPager.getQuery());
        map.put("page", searchPager.getPage());
        map.put("per_page", searchPager.getPageSize());

        Filter filter = searchPager.getFilter();
        if (filter != null) {
            // A price of zero or less is treated as no bound and left out, so minPrice 0 with
            // maxPrice 50 sends only max_price=50.
            if (filter.maxPrice > 0) {
                map.put("max_price", filter.maxPrice);
            }
            if (filter.minPrice > 0) {
                map.put("min_price", filter.minPrice);
            }
            // Codes 4, 8 and 18 become new, price and -price; any other code sends no sort key.
            switch (filter.getSort()) {
                case 4:
                    map.put("sort", "new");
                    break;
                case 8:
                    map.put("sort", "price");
                    break;
                case 18:
                    map.put("sort", "-price");
                    break;
            }
            // Category ids are joined with commas and the trailing comma is cut off, so ids 3 and
            // 7 build "3,7," and send "3,7". categories must be non-null whenever a filter is set.
            if (filter.categories.size() > 0) {
                String categoriesString = "";
                StringBuilder builder = new StringBuilder(categoriesString);
                int i, l;
                for (i = 0, l = filter.categories.size(); i < l; i++) {
                    builder.append(filter.categories.get(i).realmGet$id() + ",");
                }
                categoriesString = builder.toString();
                map.put("category", categoriesString.substring(0, categoriesString.length() - 1));
            }
        }
        return map;
    }

}
