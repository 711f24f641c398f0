/*
 * Immutable page position, turned into page and per_page parameters.
 */
package com.valbevel.android.network.requests;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class PagedRequest implements IMappableRequest {

    public final int page;
    public final int limit;

    public PagedRequest(int page, int limit) {
        this.page = page;
        this.limit = limit;
    }

    /**
     * limit goes under the per_page key, so new PagedRequest(2, 20) gives page=2 and per_page=20.
     */
    public Map<String, Object> toMap() {
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("page", page);
        map.put("per_page", limit);
        return map;
    }
}
