package com.valbevel.android.ui.requests;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Request;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.requests.core.LikeRequestRequest;
import com.valbevel.android.ui.BasePresenter;
import com.c.a.g;
import com.j.a.b_2;

import rx.a.b.a_2;
import rx.g_2;

public class RequestsDetailsPresenter extends BasePresenter<RequestsDetailsPresenter.View> {

    private int requestId;
    private Request request;
    private g_2 subscription;

    private g_2 createRequestOrderSub;
    private g_2 deleteRequestSubscription;

    public RequestsDetailsPresenter(int requestId) {
        this.requestId = requestId;
        g.b("In Request Details: " + requestId);

    }

    private void likeRequest() {
        LikeRequestRequest request = new LikeRequestRequest(requestId);
        addSubscription(getCoreApi().likeRequest(request)
                .b(response -> {
                    Cache.bust("/requests/" + requestId);
                })
                .a(a_2.a()) // run on UI thread
                .a(response -> {
                }, e -> {
                    g.a(e);
                    b_2.a(e.toString(), new Object[]{});
                }));
    }

    private void unlikeRequest() {
        addSubscription(getCoreApi().unlikeRequest(requestId)
                .b(response -> {
                    Cache.bust("/requests/" + requestId);
                }).a(a_2.a()) // run on UI thread
                .a(response -> {
                }, e -> {
                    g.a(e);
                    b_2.a(e.toString(), new Object[]{});
                }));
    }

    public void createRequestOrder(){
        // Without loaded details no loader is shown and no order is sent.
        if(this.request != null) {

            getView().showUploadingLoader();

            // This local shadows the field, so the field is read through this.request.
            NewOrderRequest request = new NewOrderRequest(this.request);
            createRequestOrderSub = getPaymentApi().createOrderRx(request)
                    .a(a_2.a())
                    .a(identifier -> {
                        getView().hideLoader();
                        getView().goToChat(identifier);
                    }, e -> {
                        g.a(e);
                        b_2.a(e.toString(), new Object[]{});
                        getView().hideLoader();
                        getView().alertError();
                    });
        }
    }

    public void deleteRequest() {

        getView().showUploadingLoader();

        deleteRequestSubscription = getCoreApi().deleteRequestRx(requestId)
                .b(response -> {
                    // Deleting affects both the list and this request's detail, so both cache keys
                    // are busted.
                    Cache.bust("/requests/all");
                    Cache.bust("/requests/" + requestId);
                }).a(a_2.a()) // run on UI thread
                .a(response -> {

                    // Flags the requests list to reload before leaving, because this request no
                    // longer exists.
                    ApplicationController.getInstance().setReloadMyRequests(true);
                    getView().goBack();

                }, e -> {

                    g.a(e);
                    b_2.a(e.toString(), new Object[]{});
                    getView().hideLoader();
                    getView().alertErrorDeleting();

                });

    }

    public void fetch(boolean isFromRefresh) {

        // A refresh shows no downloading loader, and the same flag is passed to Cache.skipCache
        // for this call.
        if(!isFromRefresh) {
            getView().showDownloadingLoader();
        }

        subscription = getCoreApi().getRequestDetails(requestId, ApplicationController.getInstance().getUserId(), Cache.skipCache(isFromRefresh))
                .c(response -> {
                    // Copies the requester from the response onto the request, so that
                    // getRequestorId and hasUserId can read it from the stored request.
                    response.request.requester = response.requestor;
                    return response;
                })
                .a(a_2.a()) // run on UI thread
                .a(response -> {
                    // The field is set only when a fetch succeeds, so createRequestOrder does
                    // nothing until details have loaded.
                    request = response.request;
                    getView().showRequest(request, response.isLiked);
                    getView().hideLoader();
                }, e -> {
                    g.a(e);
                    b_2.a(e.toString(), new Object[]{});
                    getView().alertError();
                });

    }

    public Request getRequest() {
        return request;
    }

    /**
     * Reads request.requester directly, so call only when hasUserId returns true.
     */
    public long getRequestorId(){
        return request.requester.realmGet$id();
    }

    /**
     * False when the request is not loaded, has no requester, or the requester id is zero or
     * negative.
     */
    public boolean hasUserId() {
        if (request == null || request.requester == null || request.requester.realmGet$id() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True likes the request; false unlikes it.
     */
    public void likeRequest(boolean isFavorite){
        if(isFavorite){
            likeRequest();
        } else {
            unlikeRequest();
        }
    }

    /**
     * Each of the three subscriptions may still be null if its action never started.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (subscription != null) {
            subscription.b();
        }
        if (createRequestOrderSub != null) {
            createRequestOrderSub.b();
        }
        if (deleteRequestSubscription != null) {
            deleteRequestSubscription.b();
        }
    }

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
