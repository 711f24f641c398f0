/*
 * Turns each SearchPager emitted by a View into a store search and hands the results to
 * View.showStores. The constructor builds the API service from a location observable and the
 * device's ISO country code. On resume, switchMap starts a new search for each pager emission and
 * drops the one still in flight. A failed search is reported and then treated as empty, so later
 * emissions are still searched.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.StoresApiService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;

import rx.Observable;

public class SearchStoresPresenter extends CardsPresenter<SearchStoresPresenter.View> {

  final void handleError(Throwable throwable) {
    GenericErrorHandler.handleError(throwable);
    getView().showError();
  }

  final Observable searchStores(SearchPager searchPager) {
    // doOnError reports the failure first; onErrorResumeNext then ends this one search quietly, so
    // the outer switchMap stream keeps its subscription.
    return apiService.searchStores(false, searchPager).doOnError(this::handleError).onErrorResumeNext(Observable.empty());
  }

  public interface View {
    Observable<SearchPager> getPagerObservable();

    void showError();

    void showStores(PagedResult<Store> storePagedResult);
  }

  private StoresApiService apiService;
  private LocationService locationService;

  public SearchStoresPresenter(Context context) {
    locationService = new LocationService(context);
    LocaleService localeService = new LocaleService();
    apiService = new StoresApiService(
        locationService.getLocationObservable(),
        localeService.getISOCountryCode(context));
  }

  @Override
  public void onResume() {
    super.onResume();
    // When a new pager arrives, switchMap unsubscribes from the previous search, so only results
    // for the latest query reach the view.
    Observable<PagedResult<Store>> storesObservable = getView().getPagerObservable()
        .switchMap(searchPager -> searchStores(searchPager));

    // The view is read once here, so the result lambda keeps using the view that was attached at
    // resume.
    View view = getView();
    addSubscription(storesObservable
        .subscribe(
            result -> view.showStores(result),
            error -> handleError(error)
        ));
  }
}
