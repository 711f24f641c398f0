/*
 * Loads recommendations for one moment, page by page, for its View. On resume it creates a
 * location observable and subscribes to the view's stream of page numbers. Each page number
 * becomes a recommendations request that uses the location when one is available, and each
 * response is wrapped in a PagedResult and passed to showResources on the main thread. Errors are
 * reported and shown through alertError.
 */
package com.valbevel.android.ui.cards.recommendations;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.CardData;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetResourcesResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class RecommendationsPresenter extends CardsPresenter<RecommendationsPresenter.View> {

    private long viewerId;
    private long momentId;
    private LocationService locationService;
    private Observable<Location> locationObservable;
    private Context context;

    public RecommendationsPresenter(Context context, long momentId) {
        this.context = context;
        this.momentId = momentId;
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    final void handleError(Throwable e) {
        Bugsnag.notify(e);
        com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
        getView().alertError();
    }

    public void attachPageObservable() {
        // Page size is fixed at 30 and the cache is always skipped. After an error, retry
        // resubscribes to the page stream, so later page numbers still load, but the failed page
        // number is not emitted again.
        addSubscription(getView().getPagedObservable()
                .flatMap(page -> getRecommendationsRx(momentId, page, 30, true))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> handleError(e))
                .retry()
                .subscribe((response) -> {
                    PagedResult paged = new PagedResult(response.page, response.total, response.perPage, response.hasMore);
                    getView().showResources(response.resources, paged);
                }, e -> handleError(e)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new LocationService and observable are created on every resume, and
        // attachPageObservable has to follow because getRecommendationsRx reads
        // locationObservable.
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();
        attachPageObservable();
    }

    public Observable<GetResourcesResponse> getRecommendationsRx(long momentId, int page, int perPage, boolean skipCache) {
        // Each emitted location starts one request; a null location sends the request without
        // coordinates.
        return locationObservable.flatMap(location -> {
            return location == null ? ApplicationController.getInstance().getCoreApi().getMomentRecommendationsRx(momentId, page, perPage, Cache.skipCache(skipCache)) :
                    ApplicationController.getInstance().getCoreApi().getMomentRecommendationsRx(momentId, location.getLatitude(),
                            location.getLongitude(), page, perPage, Cache.skipCache(skipCache));
        });
    }

    /**
     * View definition.
     * This is what the presenter interacts with the fragment.
     *
     */
    public static interface View {
        void showLoader();
        void alertError();
        void showResources(List<CardData> resources, PagedResult paged);
        Observable<Integer> getPagedObservable();
    }

}
