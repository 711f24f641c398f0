/*
 * Turns a Filter into query parameters with no location. Keyword, price limits and sort are copied
 * at construction, while the category list is read from the kept filter each time toMap runs. Each
 * key is added only when its value is set.
 */
package com.valbevel.android.network.requests.core;

import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.Filter;
import com.valbevel.android.network.requests.IMappableRequest;

import java.util.HashMap;
import java.util.Map;

public class ExploreRequest implements IMappableRequest {
    public String query;
    public String category;
    public double minPrice;
    public double maxPrice;
    public int sort;

    private Filter filter;

    public ExploreRequest(Filter filter) {
        this.query = filter.keyword;
        this.maxPrice = filter.maxPrice;
        this.minPrice = filter.minPrice;
        this.sort = filter.getSort();

        this.filter = filter;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();

        if (StringUtils.isNotNullOrEmpty(query)) {
            map.put("query", query);
        }

        // Only positive limits are sent; 0 means there is no bound on that side.
        if (maxPrice > 0) {
            map.put("max_price", maxPrice);
        }

        if (minPrice > 0) {
            map.put("min_price", minPrice);
        }

        // Only 4, 8 and 18 produce a sort key (new, price and -price); any other value omits it.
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

        // The size check keeps the trim from running on an empty string. For example, one category
        // with id 5 builds "5," and sends "5".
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
