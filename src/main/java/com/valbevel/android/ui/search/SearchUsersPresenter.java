/*
 * Loads pages of users for the search tab. The constructor builds a location service and an API
 * service from its location observable and the device's country code. onResume subscribes to the
 * view's pager observable and, via switchMap, starts a new searchUsers request for each pager
 * emission, dropping any request still running. Results go to the view's showUsers, and the
 * subscription is registered with addSubscription.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.User;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.StoresApiService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

public class SearchUsersPresenter extends CardsPresenter<SearchUsersPresenter.View> {

    private StoresApiService apiService;
    private LocationService locationService;

    public SearchUsersPresenter(Context context) {
        super();

        /**
         * services
         */
        locationService = new LocationService(context);

        LocaleService localeService = new LocaleService();
        apiService = new StoresApiService(locationService.getLocationObservable(),
                localeService.getISOCountryCode(context));
    }

    /**
     * Needs an attached view, since it calls getView().showError() after logging.
     */
    final void handleError(Throwable e) {
        GenericErrorHandler.handleError(e);
        getView().showError();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each request reports its own error and then completes empty. A failed page therefore
        // does not end the outer stream, and later pager emissions still start searches.
        Observable<PagedResult<User>> pagerResults =
                getView().getPagerObservable()
                        .switchMap(pager -> apiService.searchUsers(true, pager).doOnError(this::handleError).onErrorResumeNext(Observable.empty()));

        addSubscription(pagerResults.subscribe(
                getView()::showUsers,
                this::handleError));
    }

    public interface View {
        Observable<SearchPager> getPagerObservable();

        void showUsers(PagedResult<User> result);

        void showError();
    }
}
