/*
 * Loads the social activity feed page by page and handles buying a product from it. On each resume
 * the presenter reads the viewer id, creates a location source, then subscribes to the view's page
 * requests. Each page request becomes a core API call that includes coordinates when a location is
 * known. Invalid cards are dropped, and results reach the view on the main thread. Errors are
 * reported to Bugsnag and shown, and the page subscription then resubscribes instead of ending.
 * purchaseItem creates an order, clears cached orders in a background job and opens the order
 * screen.
 */
package com.valbevel.android.ui.home;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.background.ClearCacheJob;
import com.valbevel.android.models.NewCard;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.SocialPublishSubject;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.core.GetSocialActivityResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.paging.PagedResult;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SocialActivityPresenter extends CardsPresenter<SocialActivityPresenter.View> {
    /**
     * Read from ApplicationController on every resume, and used for every page request.
     */
    private long viewerId;
    private Context context;
    private LocationService locationService;
    /**
     * Assigned in onResume before attachPageObservable runs, because getSocialActivityFeedRx calls
     * flatMap on it and needs it set.
     */
    private Observable<Location> locationObservable;

    public SocialActivityPresenter(Context context) {
        this.context = context;
    }

    private void attachPageObservable() {
        // Each page request from the view becomes a fetch of 30 cards for that page, passing
        // through the view's skip-cache flag. retry() resubscribes upstream after doOnError has
        // reported a failure, so the view's page stream stays attached after a failed request.
        addSubscription(
                getView().getPagedObservable()
                        .flatMap((pageSubject) -> getSocialActivityFeedRx(viewerId, pageSubject.getPageNumber(), 30, pageSubject.getSkipCache()))
                        .map((response) -> {
                            // Keeps only cards whose isValid() is true, so a page can hold fewer
                            // than 30. For example, 30 returned with 2 invalid gives 28, while
                            // page and hasMore still come from the response.
                            final ArrayList<NewCard> valid = new ArrayList<>(response.cards.size());

                            for (NewCard card : response.cards) {
                                if (card.isValid()) {
                                    valid.add(card);
                                }
                            }
                            response.cards = valid;
                            return response;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(this::handleError)
                        .retry()
                        .subscribe((socialActivityResponse) -> {
                            // Paging state is taken straight from the response and is not
                            // recomputed from the filtered list.
                            final PagedResult pagedResult = new PagedResult(socialActivityResponse.page, socialActivityResponse.hasMore);
                            getView().showResults(socialActivityResponse.cards, pagedResult);
                        }, this::handleError)
        );
    }

    /**
     * Runs on the main thread because observeOn comes earlier in the chain. It reports to Bugsnag,
     * logs, and switches the view to its error state.
     */
    void handleError(Throwable throwable) {
        Bugsnag.notify(throwable);
        Logger.d(throwable.toString());
        throwable.printStackTrace();
        getView().showError();
    }

    public Observable<GetSocialActivityResponse> getSocialActivityFeedRx(long userId, int pageNumber, int pageSize, boolean skipCache) {

        final Observable<GetSocialActivityResponse> responseObservable;
        // Each location emitted triggers one request, so a source that emits several locations
        // yields several responses for the same page.
        responseObservable = locationObservable.flatMap((location) -> {
            final Observable<GetSocialActivityResponse> socialActivityResponseObservable;
            // Without a location, the overload that takes no coordinates is used. Otherwise
            // latitude and longitude are sent as well.
            if (location == null) {
                socialActivityResponseObservable = ApplicationController.getInstance()
                        .getCoreApi().getSocialActivityRx(userId, pageNumber, pageSize,
                                Cache.skipCache(skipCache));
            } else {
                socialActivityResponseObservable = ApplicationController.getInstance()
                        .getCoreApi().getSocialActivityRx(userId, location.getLatitude(), location.getLongitude(), pageNumber, pageSize,
                                Cache.skipCache(skipCache));
            }
            return socialActivityResponseObservable;
        });
        return responseObservable;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Order matters here: the viewer id and the location source must be set before the page
        // stream is attached.
        viewerId = ApplicationController.getInstance().getUserId_2();
        locationService = new LocationService(context);
        locationObservable = locationService.getLocationObservable();

        attachPageObservable();
    }

    public void purchaseItem(int productId) {
        // On success the dialog is hidden before navigating to the order. On failure the error is
        // reported and the purchase error is shown.
        getView().showLoadingDialog(true);

        NewOrderRequest orderRequest = new NewOrderRequest.Builder().productId(productId).build();
        addSubscription(
                getPaymentApi().createOrderRx(orderRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((OrderIdentifier identifier) -> {
                            // Cached order data is cleared in a background job once the order
                            // exists.
                            getJobManager().addJobInBackground(new ClearCacheJob.Builder()
                                    .clearOrders()
                                    .build());

                            getView().showLoadingDialog(false);

                            view.goToOrder(identifier);
                        }, (throwable1) -> {
                            Bugsnag.notify(throwable1);
                            view.showErrorPurchasing();
                        })
        );
    }

    /**
     * Contract the presenter drives: the view supplies page requests and receives results, errors,
     * loading dialog state and order navigation.
     */
    public interface View {
        rx.Observable<SocialPublishSubject> getPagedObservable();

        void showError();

        void showResults(List<NewCard> crossPostings, PagedResult pagedResult);

        void showErrorPurchasing();

        void showLoadingDialog(boolean show);

        void goToOrder(OrderIdentifier order);
    }
}
