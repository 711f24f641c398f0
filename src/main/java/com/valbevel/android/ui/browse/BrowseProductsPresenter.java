/*
 * Loads the product list of one store and hands it to a view. fetchData asks the core API for the
 * store's products and maps each GetProductsResponse to its products list. It then moves to the
 * Android main thread and calls showProducts, or on error calls showError. The subscription is
 * registered through addSubscription from BasePresenter.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.models.Product;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class BrowseProductsPresenter extends BasePresenter<BrowseProductsPresenter.View> {

    private int storeId;

    public BrowseProductsPresenter(int storeId) {
        this.storeId = storeId;
    }

    public void fetchData(){
        fetchData(false);
    }



    /**
     * skipCache becomes a cache directive through Cache.skipCache and is sent with storeId to
     * getStoreProductsRx; the no-argument overload passes false, so it allows cached data.
     */
    public void fetchData(boolean skipCache) {
        addSubscription(getCoreApi().getStoreProductsRx(storeId, Cache.skipCache(skipCache))
            .map(new Func1() {
                @Override
                public Object call(Object response) {
                    return ((GetProductsResponse)response).products;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1() {
                @Override
                public void call(Object products) {
                    getView().showProducts((List<Product>) products);
                }
            }, new Action1() {
                @Override
                public void call(Object error) {
                    // The error goes to Bugsnag.notify first, and then the view is told to show its error
                    // state.
                    Bugsnag.notify((Throwable)error);
                    getView().showError();
                }
            })
        );
    }


    interface View {
        void showError();
        void showProducts(List<Product> products);
    }
}
