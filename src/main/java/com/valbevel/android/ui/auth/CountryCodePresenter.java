package com.valbevel.android.ui.auth;

import com.valbevel.android.models.Country;
import com.valbevel.android.network.responses.core.StatusResponse;
import com.valbevel.android.ui.BasePresenter;
import com.c.a.g;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CountryCodePresenter extends BasePresenter<CountryCodePresenter.View> {

    /**
     * Hides any earlier error, then loads the countries field of the status response. A failure is
     * passed to g.a and shows the error view, which offers retry.
     */
    public void fetchCountries() {
        getView().hideErrorView();
        addSubscription(getCoreApi().getStatus()
                .map((StatusResponse response) -> response.countries)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Country> countries) -> {
                    getView().showCountries(countries);
                }, err -> {
                    g.a(err);
                    getView().showErrorLoadingCountries();
                }));
    }

    public interface View {
        void showCountries(List<Country> countries);
        void showErrorLoadingCountries();
        void hideErrorView();
    }
}
