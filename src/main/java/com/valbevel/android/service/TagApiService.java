/*
 * Builds a paged tag-details search from each location the supplied observable emits, adding the
 * tag name and pager, and delivers each page on the Android main thread.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.TagSearchResult;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.GetTagDetailsRequest;
import com.valbevel.android.ui.paging.Pager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TagApiService {

    private Observable<Location> locationObservable;
    private String locale;
    /**
     * Captured once at construction, so a later change of user id is not picked up by this
     * instance.
     */
    private  long viewerId = ApplicationController.getInstance().getUserId_2();

    public TagApiService(Observable<Location> locationObservable, String locale) {
        this.locationObservable = locationObservable;
        this.locale = locale;
    }

    /**
     * The emitted location goes straight into GetTagDetailsRequest. Each response's data, page and
     * hasMore fields become one PagedResult, so every location emission yields one more page.
     */
    public Observable<PagedResult<TagSearchResult>> getTagDetails(boolean forceNetwork,String tagName, Pager pager) {
        return locationObservable
                .flatMap(l -> {
                    GetTagDetailsRequest getTagDetailsRequest = new GetTagDetailsRequest(l, tagName,pager);
                    return ApplicationController.getInstance().getCoreApi().searchTagDetails(viewerId, getTagDetailsRequest.toMap(), Cache.skipCache(forceNetwork));
                })
                .map(tagDetailsResponse -> new PagedResult<TagSearchResult>(tagDetailsResponse.data, tagDetailsResponse.page, tagDetailsResponse.hasMore))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
