/*
 * Runs event searches driven by the view's search pager and hands each page of cards to
 * showEvents. Failures go through the generic error handler and then to the view's showError.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.CardData;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.service.EventsApiService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

public class SearchEventsPresenter extends CardsPresenter<SearchEventsPresenter.View> {

    public interface View {
        void showEvents(PagedResult<CardData> result);
        void showError();
        Observable<SearchPager> getPagerObservable();
    }

    private LocationService locationService;
    private EventsApiService apiService;

    public SearchEventsPresenter(Context context) {
        locationService = new LocationService(context);
        apiService = new EventsApiService(locationService.getLocationObservable());
    }

    @Override
    public void onResume() {
        super.onResume();

        // switchMap drops the request still in flight when a new pager value arrives, so only the
        // latest search delivers results. Each request's error is reported and then swallowed,
        // which keeps the pager stream alive for later searches.
        Observable<PagedResult<CardData>> obs = getView().getPagerObservable().switchMap(searchPager -> apiService.searchEvents(false, searchPager).doOnError(this::handleError).onErrorResumeNext(Observable.empty()));
        addSubscription(obs.subscribe(getView()::showEvents, this::handleError));

    }

    /**
     * Called both from a single request's doOnError and from the subscriber's own error callback.
     */
    final void handleError(Throwable throwable) {
        GenericErrorHandler.handleError(throwable);
        getView().showError();
    }
}
