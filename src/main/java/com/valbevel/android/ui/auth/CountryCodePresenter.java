package com.valbevel.android.ui.auth;

import com.valbevel.android.models.Country;
import com.valbevel.android.network.responses.core.StatusResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CountryCodePresenter extends BasePresenter<CountryCodePresenter.View> {

    /**
     * Hides any earlier error, then loads the countries field of the status response. A failure is
     * passed to Bugsnag.notify and shows the error view, which offers retry.
     */
    public void fetchCountries() {
        getView().hideErrorView();
        addSubscription(getCoreApi().getStatus()
                .map((StatusResponse response) -> response.countries)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Country> countries) -> {
                    getView().showCountries(countries);
                }, err -> {
                    Bugsnag.notify(err);
                    getView().showErrorLoadingCountries();
                }));
    }

    public interface View {
        void showCountries(List<Country> countries);
        void showErrorLoadingCountries();
        void hideErrorView();
    }
}
