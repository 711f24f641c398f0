/*
 * Searches events near the current location. Each location from the injected observable is
 * combined with the pager into a SearchRequest and sent for the viewer, and the response is
 * reduced to a PagedResult delivered on the main thread.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.CardData;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.ui.search.SearchPager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class EventsApiService {
    private Observable<Location> locationObservable;
    private long viewerId;

    public EventsApiService(Observable<Location> locationObservable) {
        this.locationObservable = locationObservable;
        // The viewer id is read once here, so later changes to it do not reach this service.
        viewerId = ApplicationController.getInstance().getUserId_2();
    }

    public Observable<PagedResult<CardData>> searchEvents(final boolean overwriteCache, final SearchPager pager) {
        return locationObservable.flatMap(location -> {
                SearchRequest req = new SearchRequest(location, pager);
                return ApplicationController.getInstance().getCoreApi()
                    .searchEvents(viewerId, req.toMap(), Cache.skipCache(overwriteCache));
            }).map(resp -> {
                new ArrayList<>();

                // Only events, page and hasMore are kept from the response.
                return new PagedResult<>(resp.events, resp.page, resp.hasMore);
            }).observeOn(AndroidSchedulers.mainThread());
    }
}
