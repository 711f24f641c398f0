/*
 * Builds its whole parameter map in the constructor, so toMap returns that same map without
 * rebuilding it. Page and page size are read from the Pager once, at construction.
 */
package com.valbevel.android.network.requests.core;

import android.location.Location;

import com.valbevel.android.network.requests.IMappableRequest;
import com.valbevel.android.ui.paging.Pager;

import java.util.HashMap;
import java.util.Map;

public class GetTagDetailsRequest implements IMappableRequest {

    private Map<String, Object> map = new HashMap<>();

    public GetTagDetailsRequest(Location currentLocation, String tag, Pager pager) {
        // Without a location, lat and lon are left out entirely rather than sent as zeros.
        if (currentLocation != null) {
            map.put("lat", currentLocation.getLatitude());
            map.put("lon", currentLocation.getLongitude());
        }
        map.put("query", tag);
        map.put("page", pager.getPage());
        map.put("page_size", pager.getPageSize());
    }

    @Override
    public Map<String, Object> toMap() {
        return map;
    }
}
