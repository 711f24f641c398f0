/*
 * Turns each emission of the view's pager observable into a product search and passes the results
 * back to the view. switchMap drops an earlier search still in flight when a newer emission
 * arrives, so only the latest query or page reaches showProducts. The API service is built from
 * the device's location stream and ISO country code. The pipeline is built in onResume, so getView
 * must already return the view at that point.
 */
package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Product;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.ProductsApiService;
import com.valbevel.android.ui.BasePresenter;

import rx.Observable;
import rx.functions.Func1;

public class SearchProductsPresenter extends BasePresenter<SearchProductsPresenter.View> {

    /* inner classes */
    public static interface View {
        void showProducts(PagedResult<Product> results);
        Observable<SearchPager> getPagedObservable();
        void showError();
    }

    /* objects */
    private LocationService locationService;
    private ProductsApiService apiService;

    /* construction */
    public SearchProductsPresenter(Context context) {
        locationService = new LocationService(context);
        LocaleService localeService = new LocaleService();
        apiService = new ProductsApiService(locationService.getLocationObservable(),
                localeService.getISOCountryCode(context));
    }

    /* methods */

    @Override
    public void onResume() {
        super.onResume();

        // each pager emission triggers a product search
        Observable productsObservable = getView().getPagedObservable()
                .switchMap(new Func1() {
                    @Override
                    public Object call(Object searchPager) {
                        // a failed search is reported and skipped so later pager emissions still search
                        return ((Observable) apiService.searchProducts(true, (SearchPager) searchPager))
                                .onErrorResumeNext(new Func1<Throwable, Observable>() {
                                    @Override
                                    public Observable call(Throwable throwable) {
                                        getView().showError();
                                        com.orhanobut.logger.Logger.d(throwable.toString(), new Object[0]);
                                        return Observable.empty();
                                    }
                                });
                    }
                });

        // The view is captured once, so results are delivered to the view that was present when
        // onResume ran.
        final View view = getView();
        view.getClass();
        // The error callback here only sees failures of the pager stream itself, because search
        // failures are already turned into empty results inside switchMap.
        addSubscription(
                productsObservable.subscribe(
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object results) {
                                view.showProducts((PagedResult) results);
                            }
                        },
                        new rx.functions.Action1() {
                            @Override
                            public void call(Object throwable) {
                                getView().showError();
                                com.orhanobut.logger.Logger.d(((Throwable) throwable).toString(), new Object[0]);
                            }
                        }
                ));
    }
}
