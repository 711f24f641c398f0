package com.valbevel.android.ui.search;

import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductSuggestResponse;
import com.valbevel.android.ui.BasePresenter;
import com.c.a.g;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.a.b.a_2;
import rx.b_2;

/**
 * Turns the view's input stream into suggestion lists. Each onResume adds a new subscription.
 */
public class AutoCompletePresenter extends BasePresenter<AutoCompletePresenter.View> {

    public interface View {
        b_2<String> getInputObservable();
        void showSearchResults(List<String> terms);
        void showError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every query asks the core API with Cache.useCache(false). The 500 ms argument is applied
        // before the per-query request step.
        addSubscription(getView().getInputObservable()
                .a(500, TimeUnit.MILLISECONDS)
                .b(q ->
                                getCoreApi().suggestProducts(q, Cache.useCache(false))
                )
                .c((GetProductSuggestResponse response) -> response.products)
                .a(a_2.a())
                .a(
                        products -> getView().showSearchResults(products),
                        error -> {
                            // Any error reaches the view through showError after it is logged.
                            g.a(error);
                            com.j.a.b_2.a(error.toString(), new Object[0]);
                            getView().showError();
                        }
                )
        );
    }
}
