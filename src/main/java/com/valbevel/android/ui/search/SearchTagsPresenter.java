/*
 * Turns each pager emission from the view into a tag search and hands the results to the view's
 * showTags. The constructor builds an API service from the device's location stream and ISO
 * country code. onResume creates the subscription and registers it through addSubscription on the
 * base presenter. Errors go to the generic handler and then to the view's showError.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Tag;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.ProductsApiService;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

public class SearchTagsPresenter extends BasePresenter<SearchTagsPresenter.View> {

    private LocationService locationService;
    private ProductsApiService apiService;

    public SearchTagsPresenter(Context c) {
        locationService = new LocationService(c);
        LocaleService localeService = new LocaleService();
        apiService = new ProductsApiService(locationService.getLocationObservable(), localeService
                .getISOCountryCode(c));
    }

    /**
     * Logs through the shared handler first, then lets the view show the failure. It is used both
     * per request and for the outer stream.
     */
    final void handleError(Throwable e) {
        GenericErrorHandler.handleError(e);
        getView().showError();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each pager emission triggers a search. concatMap runs the requests one after another, so
        // results arrive in the order of the pager emissions. A failed request is reported and
        // later emissions still load.
        Observable<PagedResult<Tag>> postsObservable = getView()
                .getPagerObservable()
                .concatMap(pager -> apiService.searchTags(true, pager)
                        .doOnError(this::handleError).onErrorResumeNext(Observable.empty()));
        // The subscription is kept by the base presenter, so its lifecycle handling can end it.
        addSubscription(postsObservable.subscribe(getView()::showTags, this::handleError));
    }


    public interface View {
        void showTags(PagedResult<Tag> pagedResult);

        void showError();

        Observable<SearchPager> getPagerObservable();
    }
}
