/*
 * Searches for moments near the user, one page at a time. Each location emitted by the injected
 * observable starts a core API search built from that location and the pager. Each response is
 * wrapped in a PagedResult carrying its moments, page and has-more flag, delivered on the main
 * thread.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.responses.core.MomentSearchResponse;
import com.valbevel.android.ui.search.SearchPager;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class MomentsApiService {
    private String locale;
    /**
     * Read once when the service is created and then sent with every search.
     */
    private long viewerId = ApplicationController.getInstance().getUserId_2();
    private Observable<Location> locationObservable;

    public MomentsApiService(Observable<Location> locationObservable, String locale) {
        this.locationObservable = locationObservable;
        this.locale = locale;
    }

    /**
     * skipCache goes to Cache.skipCache; since flatMap is used, a location observable that emits
     * several times yields several results.
     */
    public Observable<PagedResult<Moment>> searchMoments(boolean skipCache, SearchPager pager) {
        return locationObservable
                .flatMap(locationUpdate -> {
                    SearchRequest searchRequest = new SearchRequest(locationUpdate, pager);
                    return ApplicationController.getInstance().getCoreApi()
                            .searchMoments(viewerId, searchRequest.toMap(), Cache.skipCache(skipCache));
                })
                .map((MomentSearchResponse momentSearchResponse) -> new PagedResult<>(momentSearchResponse.moments, momentSearchResponse.page, momentSearchResponse.hasMore)
                )
                .observeOn(AndroidSchedulers.mainThread());
    }
}
