/*
 * Presents the details of one request, identified by the id given at construction, and handles
 * liking, ordering and deleting it. The request is loaded with fetch(), which stores it and hands
 * it to the view. createRequestOrder() and hasUserId() depend on that stored request being set.
 * Like, unlike and delete bust the related cache paths before results reach the main thread, so
 * later fetches do not reuse stale data. Failures are reported to Bugsnag, logged and shown
 * through the view.
 */
package com.valbevel.android.ui.requests;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Request;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.requests.core.LikeRequestRequest;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class RequestsDetailsPresenter extends BasePresenter<RequestsDetailsPresenter.View> {

    /**
     * Fixed at construction and used for every API call and cache path.
     */
    private int requestId;
    /**
     * Stays null until a fetch succeeds; until then createRequestOrder does nothing and hasUserId
     * returns false.
     */
    private Request request;
    /**
     * Holds the latest fetch; each new fetch unsubscribes the previous one before replacing it.
     */
    private Subscription subscription;

    private Subscription createRequestOrderSub;
    private Subscription deleteRequestSubscription;

    public RequestsDetailsPresenter(int requestId) {
        this.requestId = requestId;
        Bugsnag.leaveBreadcrumb("In Request Details: " + requestId);

    }

    private void likeRequest() {
        LikeRequestRequest request = new LikeRequestRequest(requestId);
        addSubscription(getCoreApi().likeRequest(request)
                .doOnNext(response -> {
                    // Busted in doOnNext, before the switch to the main thread, so the next fetch
                    // of this request does not reuse the old like state.
                    Cache.bust("/requests/" + requestId);
                })
                .observeOn(AndroidSchedulers.mainThread()) // run on UI thread
                .subscribe(response -> {
                }, e -> {
                    Bugsnag.notify(e);
                    Logger.d(e.toString(), new Object[]{});
                }));
    }

    private void unlikeRequest() {
        addSubscription(getCoreApi().unlikeRequest(requestId)
                .doOnNext(response -> {
                    Cache.bust("/requests/" + requestId);
                }).observeOn(AndroidSchedulers.mainThread()) // run on UI thread
                .subscribe(response -> {
                }, e -> {
                    Bugsnag.notify(e);
                    Logger.d(e.toString(), new Object[]{});
                }));
    }

    public void createRequestOrder(){
        // The order is built from the fetched request, so nothing happens, not even the loader,
        // before fetch has succeeded.
        if(this.request != null) {

            getView().showUploadingLoader();

            NewOrderRequest request = new NewOrderRequest(this.request);
            createRequestOrderSub = getPaymentApi().createOrderRx(request)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(identifier -> {
                        getView().hideLoader();
                        // The identifier of the created order is passed on so the view can open
                        // the chat for it.
                        getView().goToChat(identifier);
                    }, e -> {
                        Bugsnag.notify(e);
                        Logger.d(e.toString(), new Object[]{});
                        getView().hideLoader();
                        getView().alertError();
                    });
        }
    }

    public void deleteRequest() {

        getView().showUploadingLoader();

        deleteRequestSubscription = getCoreApi().deleteRequestRx(requestId)
                .doOnNext(response -> {
                    // Both the list and the detail paths are busted, because either cached entry
                    // would still show the deleted request.
                    Cache.bust("/requests/all");
                    Cache.bust("/requests/" + requestId);
                }).observeOn(AndroidSchedulers.mainThread()) // run on UI thread
                .subscribe(response -> {

                    // The flag is set before leaving the screen so the "my requests" list reloads
                    // when it is shown again.
                    ApplicationController.getInstance().setReloadMyRequests(true);
                    getView().goBack();

                }, e -> {

                    Bugsnag.notify(e);
                    Logger.d(e.toString(), new Object[]{});
                    getView().hideLoader();
                    getView().alertErrorDeleting();

                });

    }

    public void fetch(boolean isFromRefresh) {

        // A refresh skips the downloading loader, so the refresh's own indicator is not doubled.
        if(!isFromRefresh) {
            getView().showDownloadingLoader();
        }

        // Cancelling the in-flight fetch keeps an older response from overwriting a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = getCoreApi().getRequestDetails(requestId, ApplicationController.getInstance().getUserId_2(), Cache.skipCache(isFromRefresh))
                .map(response -> {
                    // The top-level requestor is copied onto the request, so getRequestorId and
                    // hasUserId can read it from the stored request.
                    response.request.requester = response.requestor;
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread()) // run on UI thread
                .subscribe(response -> {
                    // Stored before the view is updated, so createRequestOrder and the getters see
                    // the loaded request.
                    request = response.request;
                    getView().showRequest(request, response.isLiked);
                    getView().hideLoader();
                }, e -> {
                    Bugsnag.notify(e);
                    Logger.d(e.toString(), new Object[]{});
                    getView().hideLoader();
                    getView().alertError();
                });

    }

    public Request getRequest() {
        return request;
    }

    public long getRequestorId(){
        return request.requester.realmGet$id();
    }

    public boolean hasUserId() {
        // Returns false for a missing request, a missing requester, or a requester id of zero or
        // below; for example, an id of 0 gives false.
        if (request == null || request.requester == null || request.requester.realmGet$id() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * true calls like and false calls unlike; each sends one request and does not wait for it to
     * finish.
     */
    public void likeRequest(boolean isFavorite){
        if(isFavorite){
            likeRequest();
        } else {
            unlikeRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only these three fields are cancelled here; like and unlike are registered through
        // addSubscription instead.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (createRequestOrderSub != null) {
            createRequestOrderSub.unsubscribe();
        }
        if (deleteRequestSubscription != null) {
            deleteRequestSubscription.unsubscribe();
        }
    }

    /**
     * Every callback is invoked after observeOn(mainThread), so implementations run on the UI
     * thread.
     */
    public interface View {

        void showDownloadingLoader();
        void showUploadingLoader();
        void hideLoader();
        void alertError();
        void alertErrorDeleting();
        void showRequest(Request request, boolean isLiked);
        void goToChat(OrderIdentifier id);
        void goBack();

    }

}
