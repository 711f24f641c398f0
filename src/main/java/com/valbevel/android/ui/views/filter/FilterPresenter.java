/*
 * Loads product, service and request categories from the core API once, caches the response and
 * hands its lists to the attached View. On a failed load, it reports to Bugsnag, logs, and tells
 * the View to show an error. The caller must attach a View before calling fetch, because both the
 * cached path and the async callbacks go through getView().
 */
package com.valbevel.android.ui.views.filter;

import com.valbevel.android.models.ProductCategory;
import com.valbevel.android.network.responses.GetProductCategoriesResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class FilterPresenter extends BasePresenter<FilterPresenter.View> {

    private GetProductCategoriesResponse response;

    public void fetch() {
        // A non-null response means a fetch already succeeded, so later calls (for example on
        // every re-attach) redraw from the cache and skip the network. A failed fetch leaves it
        // null, so the next call retries.
        if (response == null) {
            addSubscription(getCoreApi().getCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(categoriesResponse -> {
                        // The response is cached before it is displayed, so a later fetch can
                        // reuse it.
                        response = categoriesResponse;
                        showCategories(categoriesResponse);
                    }, throwable -> {
                        Bugsnag.notify(throwable);
                        // The empty Object array satisfies the varargs format parameter without
                        // supplying any arguments.
                        Logger.d(throwable.toString(), new Object[0]);
                        getView().showError();
                    }));
        } else {
            showCategories(response);
        }
    }

    private Categories mapResponseToCategories(GetProductCategoriesResponse response) {
        Categories categories = new Categories();
        categories.productCategories = new ArrayList<>(response.products.size());
        for (int i = 0; i < response.products.size(); i++) categories.productCategories.add(response.products.get(i).realmGet$name());

        categories.serviceCategories = new ArrayList<>(response.services.size());
        for (int i = 0; i < response.services.size(); i++) categories.serviceCategories.add(response.services.get(i).realmGet$name());

        return categories;
    }

    private void showCategories(GetProductCategoriesResponse response) {
        // All three lists are passed unchanged; the View decides which one to display.
        getView().showCategories(response.products, response.services, response.requests);
    }

    public interface View {

        void showCategories(List<ProductCategory> products, List<ProductCategory> services, List<ProductCategory> requests);

        void showError();
    }

    public class Categories {
        public List<String> productCategories;
        public List<String> serviceCategories;
    }
}
