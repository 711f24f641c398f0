/*
 * Builds search parameters from an optional device location and from the pager's query, page, page
 * size and filter. Location keys are added only when a location exists. Price bounds are added
 * only when positive. A sort key is added only for a known code, and a category key only for a
 * non-empty list.
 */
package com.valbevel.android.network.requests;

import android.location.Location;

import com.valbevel.android.models.Filter;
import com.valbevel.android.ui.search.SearchPager;

import java.util.HashMap;
import java.util.Map;

public class SearchRequest implements IMappableRequest {
    private SearchPager searchPager;
    private Location location;

    public SearchRequest(Location location, SearchPager searchPager) {
        this.searchPager = searchPager;
        this.location = location;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // With no location, the lat and lon keys are left out.
        if (location != null) {
            map.put("lat", location.getLatitude());
            map.put("lon", location.getLongitude());
        }
        // searchPager must be non-null, because query, page and per_page are always read from it.
        map.put("query", searchPager.getQuery());
        map.put("page", searchPager.getPage());
        map.put("per_page", searchPager.getPageSize());

        Filter filter = searchPager.getFilter();
        if (filter != null) {
            if (filter.maxPrice > 0) {
                map.put("max_price", filter.maxPrice);
            }
            if (filter.minPrice > 0) {
                map.put("min_price", filter.minPrice);
            }
            // Only codes 4, 8 and 18 map to new, price and -price; any other code sends no sort
            // key.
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
            // When a filter is set, its categories list must be non-null. Ids are joined with
            // commas and the last comma is cut off, so ids 3 and 7 build "3,7," and send "3,7".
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
