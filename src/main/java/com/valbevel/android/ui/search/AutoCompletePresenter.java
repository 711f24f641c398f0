/*
 * Turns the typed text from its view into product suggestions. On resume it subscribes to the
 * view's input stream. Input is debounced by 500 ms, and each remaining term goes to the core API
 * with caching disabled. The product list of each response is delivered to the view on the main
 * thread. A failed request is reported and shown as an error, but it does not end the stream.
 * Later input still produces new requests.
 */
package com.valbevel.android.ui.search;

import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductSuggestResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class AutoCompletePresenter extends BasePresenter<AutoCompletePresenter.View> {

    public interface View {
        Observable<String> getInputObservable();
        void showSearchResults(List<String> terms);
        void showError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept through addSubscription so that BasePresenter can cancel it together with its other
        // subscriptions.
        addSubscription(getView().getInputObservable()
                .debounce(500, TimeUnit.MILLISECONDS)
                .switchMap(q ->
                                getCoreApi().suggestProducts(q, Cache.useCache(false))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnError(error -> {
                                            Bugsnag.notify(error);
                                            com.orhanobut.logger.Logger.d(error.toString(), new Object[0]);
                                            getView().showError();
                                        })
                                        .onErrorResumeNext(Observable.empty())
                )
                .map((GetProductSuggestResponse response) -> response.products)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        products -> getView().showSearchResults(products),
                        error -> {
                            Bugsnag.notify(error);
                            com.orhanobut.logger.Logger.d(error.toString(), new Object[0]);
                            getView().showError();
                        }
                )
        );
    }
}
