/*
 * Runs moment searches for a view. Each pager the view emits starts a MomentsApiService search,
 * and pages are shown as they arrive. The location observable and country code feed the API
 * service from construction on.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.Moment;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.MomentsApiService;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

public class SearchMomentsPresenter
        extends BasePresenter<SearchMomentsPresenter.View> {

    private LocationService locationService;
    private MomentsApiService apiService;

    public SearchMomentsPresenter(final Context context) {
        this.locationService = new LocationService(context);
        this.apiService = new MomentsApiService(this.locationService.getLocationObservable(),
                new LocaleService().getISOCountryCode(context));
    }

    public interface View {
        void showItems(PagedResult<Moment> pagedResult);

        void showError();

        rx.Observable<SearchPager> getPagerObservable();
    }

    @Override
    public void onResume() {
        super.onResume();

        // switchMap drops the previous search when a new pager arrives, so an older page never
        // shows after a newer request. Inner errors are reported and replaced by an empty stream,
        // which keeps the outer subscription alive for later pagers.
        final rx.Observable<PagedResult<Moment>> listObservable =
                this.getView().getPagerObservable()
                        .switchMap(pager ->
                                this.apiService.searchMoments(true, pager).doOnError(this::handleError).onErrorResumeNext(rx.Observable.empty()));

        final View view = this.getView();
        this.addSubscription(
                listObservable.subscribe(
                        view::showItems,
                        this::handleError));
    }

    /**
     * Shows the error state, sends the throwable to Bugsnag and logs it at debug level.
     */
    final void handleError(final Throwable throwable) {
        this.getView().showError();

        Bugsnag.notify(throwable);
        Logger.d(throwable.toString());
    }
}
