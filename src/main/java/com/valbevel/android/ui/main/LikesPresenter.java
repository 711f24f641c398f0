/*
 * Loads a user's liked products for a View: fetch requests them from the core API, results are
 * moved to the main thread, and each outcome is passed to the attached view as either the product
 * list or an error.
 */
package com.valbevel.android.ui.main;

import com.valbevel.android.models.Product;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.valbevel.android.ui.BasePresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class LikesPresenter extends BasePresenter<LikesPresenter.View> {

    private long userId;

    public LikesPresenter(long userId) {
        this.userId = userId;
    }

    public void fetch(boolean refresh) {
        // true skips the cache; the subscription is registered with the base presenter.
        addSubscription(getCoreApi().getUserLikesRx(userId, Cache.skipCache(refresh))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLikes, this::handleError));
    }

    final void handleError(Throwable throwable) {
        getView().showError();
    }

    final void showLikes(GetProductsResponse response) {
        getView().showLikes(response.products);
    }

    public interface View {

        void showLikes(List<Product> products);
        void showError();
    }
}
