package com.valbevel.android.ui.requests;

import com.valbevel.android.models.Request;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RequestsCreatePresenter extends BasePresenter<RequestsCreatePresenter.View> {

    private Subscription createRequestSubscription;
    private Observable<Request> createRequestCall;

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing on pause keeps both callbacks from a paused view; a create still in flight
        // goes on in createRequestCall, and onResume delivers its result.
        if (createRequestSubscription != null) createRequestSubscription.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // null picks up the cached call again without sending the request a second time.
        if (createRequestCall != null) createRequest(null);
    }

    public void createRequest(Request request) {
        getView().showLoader();

        if (request != null) createRequestCall = getCoreApi().createRequest(request).cache();
        createRequestSubscription = createRequestCall
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    createRequestCall = null;
                    getView().requestCreationFinished();
                }, e -> {
                    createRequestCall = null;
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
