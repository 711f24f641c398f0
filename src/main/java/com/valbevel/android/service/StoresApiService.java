/*
 * Turns each location emitted by the supplied observable into a store, service-store or user
 * search against the core API, and delivers the results on the Android main thread. Every method
 * follows the same pattern: flatMap the location into an API call, map paged responses into a
 * PagedResult, then observeOn the main thread. Nothing is requested until a caller subscribes.
 * Each further location emission fires another request, so one subscription can yield several
 * results.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.requests.SearchRequestForMap;
import com.valbevel.android.network.responses.core.StoreProductSearchResponse;
import com.valbevel.android.ui.search.SearchPager;
import com.google.android.gms.maps.model.LatLngBounds;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class StoresApiService {

    private Observable<Location> locationObservable;
    private String locale;
    /**
     * Read once when the service is built, so an existing instance keeps the user id it started
     * with even if that id changes later.
     */
    private long viewerId = ApplicationController.getInstance().getUserId_2();

    public StoresApiService(Observable<Location> locationObservable, String locale) {
        this.locationObservable = locationObservable;
        this.locale = locale;
    }

    /**
     * A null location falls back to a locale-based query; otherwise latitude and longitude are
     * sent instead of the locale. On both branches, forceNetwork goes through Cache.skipCache.
     */
    public Observable<StoreProductSearchResponse> getProductStores(boolean forceNetwork) {
        return locationObservable
                .flatMap(l -> l == null ?
                ApplicationController.getInstance().getCoreApi().getProductStores(viewerId, locale, Cache.skipCache(forceNetwork)) :
                ApplicationController.getInstance().getCoreApi().getProductStores(viewerId, l.getLatitude(), l.getLongitude(), Cache.skipCache(forceNetwork))
                )
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same null-location fallback as getProductStores, against the service-store
     * endpoint.
     */
    public Observable<StoreProductSearchResponse> getServiceStores(boolean forceNetwork) {
        return locationObservable
                .flatMap(l -> l == null ?
                        ApplicationController.getInstance().getCoreApi().getServiceStores(viewerId, locale, Cache.skipCache(forceNetwork)) :
                        ApplicationController.getInstance().getCoreApi().getServiceStores(viewerId, l.getLatitude(), l.getLongitude(), Cache.skipCache(forceNetwork))
                )
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * flatMap merges the inner requests, so if the location observable emits twice, the two pages
     * may arrive in either order.
     */
    public Observable<PagedResult<Store>> searchStores(boolean forceNetwork, SearchPager pager) {
        return locationObservable
                .flatMap(l -> {
                    SearchRequest searchRequest = new SearchRequest(l, pager);
                    return ApplicationController.getInstance().getCoreApi().searchStores(viewerId, searchRequest.toMap(), Cache.skipCache(forceNetwork));
                })
                .map(storesResponse -> new PagedResult<Store>(storesResponse.stores, storesResponse.page, storesResponse.hasMore))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Differs from searchStores only in adding the map bounds to the request; both call the same
     * searchStores endpoint.
     */
    public Observable<PagedResult<Store>> searchStoresForMap(boolean forceNetwork, LatLngBounds bound, SearchPager pager) {
        return locationObservable
                .flatMap(l -> {
                    SearchRequestForMap searchRequestForMap = new SearchRequestForMap(l, bound, pager);
                    return ApplicationController.getInstance().getCoreApi().searchStores(viewerId, searchRequestForMap.toMap(), Cache.skipCache(forceNetwork));
                })
                .map(storesResponse -> new PagedResult<Store>(storesResponse.stores, storesResponse.page, storesResponse.hasMore))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reuses the SearchRequest shape from searchStores but queries users, and pages the response's
     * users list.
     */
    public Observable<PagedResult<User>> searchUsers(boolean forceNetwork, SearchPager pager) {
        return locationObservable
                .flatMap(l -> {
                    SearchRequest searchRequest = new SearchRequest(l, pager);
                    return ApplicationController.getInstance().getCoreApi().searchUsers(viewerId, searchRequest.toMap(), Cache.skipCache(forceNetwork));
                })
                .map(usersResponse -> new PagedResult<User>(usersResponse.users, usersResponse.page, usersResponse.hasMore))
                .observeOn(AndroidSchedulers.mainThread());
    }



}
