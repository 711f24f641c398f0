package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Store;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.StoresApiService;
import com.valbevel.android.ui.cards.CardsPresenter;
import com.valbevel.android.ui.utils.GenericErrorHandler;
import com.google.android.gms.maps.model.LatLngBounds;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Presenter for the Map View used to display {@link com.valbevel.android.models.Store}.
 */
public class SearchStoresForMapPresenter extends CardsPresenter<SearchStoresForMapPresenter.View> {

    private LocationService locationService;
    private StoresApiService apiService;
    private Subscription storesSubscription;

    /**
     * The api service gets the location stream and the country code once, when it is constructed.
     */
    public SearchStoresForMapPresenter(Context context) {
        this.locationService = new LocationService(context);
        LocaleService localeService = new LocaleService();
        this.apiService = new StoresApiService(locationService.getLocationObservable(), localeService.getISOCountryCode(context));
    }

    private void handleError(Throwable throwable) {
        GenericErrorHandler.handleError(throwable);
        if (getView() != null)
            getView().showError();
    }

    /**
     * Gets a {@link com.google.android.gms.maps.model.LatLngBounds} to query for all the {@link com.valbevel.android.models.Store}
     * on the map.
     *
     * @param bounds LatLngBounds object received on change of the Camera when panning the map.
     */
    public void getStores(LatLngBounds bounds) {
        // Each call sends its own request with the view's current pager. A request from an earlier
        // call is cancelled so only the latest bounds are shown.
        if (storesSubscription != null)
            storesSubscription.unsubscribe();
        storesSubscription = apiService.searchStoresForMap(false, bounds, getView().getSearchPager()).subscribe(new Action1<PagedResult<Store>>() {
            @Override
            public void call(PagedResult<Store> result) {
                // The view may have detached before the response arrives; in that case the result
                // is dropped.
                if (getView() != null)
                    getView().showStores(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Interface used has an interface API to retrieve instances of {@link com.valbevel.android.ui.search.SearchPager}
     * and to show either a list of {@link Store} or display an error on failure.
     */
    public interface View {
        void showStores(PagedResult<Store> result);

        void showError();

        SearchPager getSearchPager();

        rx.Observable<SearchPager> getPagerObservable();
    }
}
