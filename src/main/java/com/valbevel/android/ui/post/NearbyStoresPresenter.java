/*
 * Loads pages of stores near the device's current location and hands them to its view. Each
 * SearchPager that the view emits is combined with the location stream into a search request to
 * the core API. Each response is wrapped as a PagedResult and delivered to showStores on the main
 * thread. onResume must run before any search, because it creates the location stream that
 * getStoresRx depends on and only then subscribes to the pager stream.
 */
package com.valbevel.android.ui.post;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.SearchRequest;
import com.valbevel.android.network.responses.core.SearchStoresResponse;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.search.SearchPager;
import com.bugsnag.android.Bugsnag;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class NearbyStoresPresenter extends CardsPresenter<NearbyStoresPresenter.View> {

  private LocationService locationService;
  private Observable<Location> locationObservable;
  private long viewerId;

  private Context context;

  public NearbyStoresPresenter(Context context) {
    this.context = context;
    this.viewerId = ApplicationController.getInstance().getUserId_2();
  }

  /**
   * Reports the failure, logs it and tells the view to show its error state.
   */
  final void handleError(Throwable throwable) {
    Bugsnag.notify(throwable);
    com.orhanobut.logger.Logger.d(throwable.toString(), new Object[0]);
    getView().showError();
  }

  public void attachPageObservable() {
    // Errors before retry are reported by doOnError and then retried without limit by
    // resubscribing. The error callback given to subscribe therefore sees only errors raised after
    // that point, such as in map.
    Observable<PagedResult<Store>> result = getView().getPagerObservable()
        .flatMap(searchPager -> getStoresRx(true, searchPager))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(this::handleError)
        .retry()
        .map(searchStoresResponse -> new PagedResult<Store>(searchStoresResponse.stores, searchStoresResponse.page,
            searchStoresResponse.hasMore));

    addSubscription(result.subscribe(getView()::showStores, this::handleError));
  }

  /**
   * Each location that is emitted produces one request, so a location stream that emits repeatedly
   * repeats the search for the same page. attachPageObservable always passes true for
   * eventTrigger.
   */
  public Observable<SearchStoresResponse> getStoresRx(boolean eventTrigger, SearchPager searchPager) {
    return locationObservable.flatMap(mapLocation -> {
      SearchRequest searchRequest = new SearchRequest(mapLocation, searchPager);
      return ApplicationController.getInstance().getCoreApi()
          .searchStores(viewerId, searchRequest.toMap(), Cache.skipCache(eventTrigger));
    });
  }

  /**
   * Every resume creates a new LocationService and adds a new page subscription.
   */
  @Override public void onResume() {
    super.onResume();
    locationService = new LocationService(context);
    locationObservable = locationService.getLocationObservable();
    attachPageObservable();
  }

  public interface View {
    Observable<SearchPager> getPagerObservable();
    void showError();
    void showStores(PagedResult<Store> stores);
  }
}
