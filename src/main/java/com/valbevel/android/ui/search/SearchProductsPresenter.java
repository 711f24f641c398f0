package com.valbevel.android.ui.search;

import android.content.Context;

import com.valbevel.android.models.PagedResult;
import com.valbevel.android.models.Product;
import com.valbevel.android.service.LocaleService;
import com.valbevel.android.service.LocationService;
import com.valbevel.android.service.ProductsApiService;
import com.valbevel.android.ui.BasePresenter;

import rx.b_2;
import rx.c.e_2;

/**
 * Turns each SearchPager the view publishes into a product search and passes the results or a
 * failure back to the view.
 */
public class SearchProductsPresenter extends BasePresenter<SearchProductsPresenter.View> {

    /* inner classes */
    public static interface View {
        void showProducts(PagedResult<Product> results);
        b_2<SearchPager> getPagedObservable();
        void showError();
    }

    /* objects */
    private LocationService locationService;
    private ProductsApiService apiService;

    /* construction */
    public SearchProductsPresenter(Context context) {
        // The API service takes this location observable and the country code once, at
        // construction.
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
        b_2 productsObservable = getView().getPagedObservable()
                .e(new e_2() {
                    @Override
                    public Object call(Object searchPager) {
                        return apiService.searchProducts(true, (SearchPager) searchPager);
                    }
                });

        // Results go to the view captured at resume. view.getClass() throws NullPointerException
        // here if no view is attached, before any subscription is added.
        final View view = getView();
        view.getClass();
        addSubscription(
                productsObservable.a(
                        new rx.c.b_2() {
                            @Override
                            public void call(Object results) {
                                view.showProducts((PagedResult) results);
                            }
                        },
                        new rx.c.b_2() {
                            @Override
                            public void call(Object throwable) {
                                // Unlike the result path, the error path reads the view again when
                                // the error arrives.
                                getView().showError();
                                com.j.a.b_2.a(((Throwable) throwable).toString(), new Object[0]);
                            }
                        }
                ));
    }
}
