package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.Moment;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.responses.core.MomentSearchResponse;
import com.valbevel.android.ui.search.SearchPager;

import rx.a.b.a_2;
import rx.b_2;

public class MomentsApiService {
    private String locale;
    /**
     * Read once at construction, so a later change of user is not seen by this instance.
     */
    private long viewerId = ApplicationController.getInstance().getUserId();
    private b_2<Location> locationObservable;

    public MomentsApiService(b_2<Location> locationObservable, String locale) {
        this.locationObservable = locationObservable;
        this.locale = locale;
    }

    /**
     * Each Location from locationObservable builds a new search with that location and the same
     * pager. skipCache is passed straight through.
     */
    public b_2<PagedResult<Moment>> searchMoments(boolean skipCache, SearchPager pager) {
        return locationObservable
                .b(locationUpdate -> {
                    SearchRequest searchRequest = new SearchRequest(locationUpdate, pager);
                    return ApplicationController.getInstance().getCoreApi()
                            .searchMoments(viewerId, searchRequest.toMap(), Cache.skipCache(skipCache));
                })
                .c((MomentSearchResponse momentSearchResponse) -> new PagedResult<>(momentSearchResponse.moments, momentSearchResponse.page, momentSearchResponse.hasMore)
                )
                .a(a_2.a());
    }
}
