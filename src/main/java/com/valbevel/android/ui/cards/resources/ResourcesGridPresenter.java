/*
 * Loads a user's cards page by page into a grid view. onResume creates a location stream, then
 * subscribes to the view's page numbers. Each number becomes a request for 30 cards, with
 * coordinates when the emitted location is non-null, and each response is shown on the main thread
 * with its paging data.
 */
package com.valbevel.android.ui.cards.resources;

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

public class ResourcesGridPresenter extends CardsPresenter<ResourcesGridPresenter.View> {

    private LocationService locationService;
    private Context context;
    private Observable<Location> locationObservable;

    public interface View {

        Observable<Integer> getPagedObservable();

        void showResources(List<CardData> cards, PagedResult page);

        void alertError();

        void hideRefresh();

        void showLoader();
    }


    private long viewerId;

    private long userId;

    public ResourcesGridPresenter(Context context, long userId) {
        super();
        this.context = context;
        this.userId = userId;
        this.viewerId = ApplicationController.getInstance().getUserId_2();
    }

    public void refreshView() {
    }

    /**
     * Each failure is sent to Bugsnag and the debug log before the view is asked to alert.
     */
    final void handleError(Throwable error) {
        Bugsnag.notify(error);
        com.orhanobut.logger.Logger.d(error.toString(), new Object[0]);
        getView().alertError();
    }

    public void attachPageObservable() {

        // flatMap can run several page requests at once, so responses may arrive out of page
        // order. retry resubscribes the whole chain after any error, so a failure is alerted
        // through doOnError without ending the subscription.
        addSubscription(getView().getPagedObservable()
                .flatMap(page -> getResourcesRx(userId, page, 30, true))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> handleError(error))
                .retry()
                .subscribe(response -> {
                    // The response's page, total, page size and hasMore flag travel with the cards
                    // as a PagedResult.
                    PagedResult page = new PagedResult(response.page, response.total, response.perPage, response.hasMore);

                    getView().showResources(response.resources, page);
                }, error -> {
                    handleError(error);
                }));
    }

    /**
     * Returns a lazy request for one page that runs once per location the stream emits, so two
     * emissions give two responses for the same page. Calling it before onResume dereferences a
     * null locationObservable.
     */
    public Observable<GetResourcesResponse> getResourcesRx(long userId, int page, int resourcePerPage, boolean refresh) {
        return locationObservable
                .flatMap(location -> {
                    if (location == null) {
                        return ApplicationController.getInstance().getCoreApi()
                                .getResourcesRx(userId, page, resourcePerPage, Cache.skipCache(refresh));
                    } else {
                        return ApplicationController.getInstance().getCoreApi()
                                .getResourcesRx(userId, location.getLatitude(), location.getLongitude(), page, resourcePerPage, Cache.skipCache(refresh));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes a fresh LocationService and stream, which must exist before
        // attachPageObservable, because its requests read it.
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();
        attachPageObservable();
    }
}
