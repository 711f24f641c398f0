/*
 * Loads activity cards page by page for a view that supplies page numbers. On resume it subscribes
 * to the view's page stream, fetches each page, drops invalid cards, and hands the result back
 * through showCards. Failures are logged and reported through showError.
 */
package com.valbevel.android.ui.home;

import android.content.Context;

import com.valbevel.android.models.NewCard;
import com.valbevel.android.network.responses.core.GetSocialActivityResponse;
import com.valbevel.android.service.ActivityApiService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import timber.log.Timber;

public class NotificationsPresenter extends CardsPresenter<NotificationsPresenter.View> {
    /**
     * Responses whose page equals this value tell the view to clear before showing.
     */
    public static int PAGE_START = 1;
    public static int PAGE_SIZE = 10;

    private ActivityApiService activityApiService;
    private LocationService locationService;

    public NotificationsPresenter(Context context) {
        locationService = new LocationService(context);
        // The API service is built on the location service's location stream.
        activityApiService = new ActivityApiService(locationService.getLocationObservable());
    }

    /* Networking */
    private void attachPageObservable() {
        // Errors are handled per request and replaced with an empty stream. A failed page
        // therefore does not end the outer subscription, and later pages can still be fetched.
        addSubscription(getView().getPagedObservable()
                .flatMap(page -> activityApiService.getNewestProducts(true, page, PAGE_SIZE)
                        .doOnError(this::handleError).onErrorResumeNext(Observable.empty()))
                .map((GetSocialActivityResponse response) -> {
                    // Keeps only valid cards, so with 10 cards of which 2 are invalid, 8 are
                    // shown.
                    List<NewCard> cards = new ArrayList<>(response.cards.size());
                    for (int i = 0, j = response.cards.size(); i < j; i++)
                        if (response.cards.get(i).isValid()) cards.add(response.cards.get(i));
                    response.cards = cards;
                    return response;
                })
                .share()
                .subscribe(response -> {
                    getView().showCards(response.cards, response.page == PAGE_START, response.hasMore);
                }, this::handleError));
    }

    /* Logic */
    final void handleError(Throwable error) {
        // Logs the error to Crashlytics and Timber, then lets the view decide how to present it.
        Crashlytics.logException(error);
        Timber.e(error.toString());
        getView().showError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes on every resume. The fragment emits its first page only after this call.
        attachPageObservable();
    }

    public interface View {
        Observable<Integer> getPagedObservable();
        void showCards(List<NewCard> cards, boolean clear, boolean canFetchMore);
        void showError();
    }
}
