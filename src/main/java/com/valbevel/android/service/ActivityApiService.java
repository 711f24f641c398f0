/*
 * Fetches activity cards for the feed, choosing between the API call with coordinates and the one
 * without for each location the injected observable emits, and delivers responses on the Android
 * main thread.
 */
package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetSocialActivityResponse;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ActivityApiService {

    private Observable<Location> locationObservable;

    public ActivityApiService(Observable<Location> locationObservable) {
        this.locationObservable = locationObservable;
    }

    public Observable<GetSocialActivityResponse> getNewestProducts(final boolean overwriteCache, final int offset, final int limit) {
        // Makes one request per emitted location; offset and limit pass through unchanged for
        // paging.
        return locationObservable.flatMap(location -> {
            // A null location, which LocationService emits on timeout, uses the call without
            // coordinates.
            if (location == null) {
                return ApplicationController.getInstance().getCoreApi()
                    .getActivityCards(offset, limit, Cache.skipCache(overwriteCache));
            } else {
                return ApplicationController.getInstance().getCoreApi()
                    .getActivityCards(offset, limit, location.getLatitude(), location.getLongitude(), Cache.skipCache(overwriteCache));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
