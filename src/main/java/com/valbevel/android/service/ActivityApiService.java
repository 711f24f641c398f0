package com.valbevel.android.service;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetSocialActivityResponse;

import rx.a.b.a_2;
import rx.b_2;

public class ActivityApiService {

    private b_2<Location> locationObservable;

    public ActivityApiService(b_2<Location> locationObservable) {
        this.locationObservable = locationObservable;
    }

    public b_2<GetSocialActivityResponse> getNewestProducts(final boolean overwriteCache, final int offset, final int limit) {
        // A null location sends the request without coordinates. Otherwise latitude and longitude
        // are passed.
        return locationObservable.b(location -> {
            if (location == null) {
                return ApplicationController.getInstance().getCoreApi()
                    .getActivityCards(offset, limit, Cache.skipCache(overwriteCache));
            } else {
                return ApplicationController.getInstance().getCoreApi()
                    .getActivityCards(offset, limit, location.getLatitude(), location.getLongitude(), Cache.skipCache(overwriteCache));
            }
        }).a(a_2.a());
    }
}
