package com.valbevel.android.ui.requests;

import com.valbevel.android.models.Request;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RequestsCreatePresenter extends BasePresenter<RequestsCreatePresenter.View> {

    private Subscription createRequestSubscription;

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing on pause drops a create still in flight, so neither callback reaches a
        // paused view.
        if (createRequestSubscription != null) createRequestSubscription.unsubscribe();
    }

    public void createRequest(Request request) {
        getView().showLoader();

        createRequestSubscription = getCoreApi()
                .createRequest(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    getView().requestCreationFinished();
                }, e -> {
                    getView().alertRequestCreationFailed();
                    Bugsnag.notify(e);
                });
    }

    public interface View {
        void requestCreationFinished();

        void alertRequestCreationFailed();

        void showLoader();
    }

}
