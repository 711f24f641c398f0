package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.TagSearchResult;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.TagApiService;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.paging.Pager;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

/**
 * Loads details for one tag string, issuing one request for each pager emission from the view.
 */
public class SearchDetailsPresenter extends BasePresenter<SearchDetailsPresenter.View> {

    public interface View {
        void showResults(PagedResult<TagSearchResult> result);
        void showError();
        Observable<Pager> getPagerObservable();
    }

    private LocationService locationService;
    private TagApiService apiService;
    private String tag;

    public SearchDetailsPresenter(Context context, String tag) {
        this.locationService = new LocationService(context);
        // The service gets the device location stream and the country code from the current
        // locale.
        this.apiService = new TagApiService(locationService.getLocationObservable(), new LocaleService().getISOCountryCode(context));
        this.tag = tag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every pager emission becomes a getTagDetails call for the same tag, always with true as
        // the first argument.
        // A failed request is reported and later emissions still load.
        Observable<PagedResult<TagSearchResult>> obs = getView().getPagerObservable().flatMap(pager -> apiService.getTagDetails(true, tag, pager)
                .doOnError(this::handleError).onErrorResumeNext(Observable.empty()));
        addSubscription(obs.subscribe(getView()::showResults, this::handleError));
    }

    /**
     * Errors go to the generic handler first, and then the view, if still attached, chooses
     * between a full-screen error and a toast.
     */
    final void handleError(Throwable throwable) {
        GenericErrorHandler.handleError(throwable);
        if (getView() != null)
            getView().showError();
    }
}
