/*
 * Loads a profile by one of three keys, passes its store and user to a View, and can start an
 * order for that store. getStore builds the request from whichever key the constructor set. fetch
 * runs that request, and on success writes the resolved ids and name back into the fields so that
 * the getters and later calls use them. chatToOrder shows a loader, sends a new order for the
 * current storeId, and then either navigates or reports the error. Results are observed on the
 * Android main thread before the View is touched.
 */
package com.valbevel.android.ui.profiles;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.models.Store;
import com.valbevel.android.models.User;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.NewOrderRequest;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ProfilePresenter extends BasePresenter<ProfilePresenter.View> {
    private static final String TAG = ProfilePresenter.class.getName();
    /**
     * Each constructor sets only one of these keys, and the others stay 0 or null, which is what
     * getStore tests.
     */
    private int storeId;
    private long userId;
    private String userName;
    private long viewerId;

    public ProfilePresenter(int storeId) {
        this.storeId = storeId;
    }

    public ProfilePresenter(long userId) {
        this.userId = userId;
    }

    public ProfilePresenter(String userName) {
        this.userName = userName;
    }

    /**
     * The keys are tried in order: a positive userId, then a non-null userName, else storeId. A
     * presenter built with a userName has userId 0, so the name lookup runs; one built with
     * storeId 42 falls through to the store request.
     */
    private Observable<UserProfileResponse> getStore() {
        // viewerId is read again on every call, so each request carries the current
        // ApplicationController value.
        viewerId = ApplicationController.getInstance().getUserId_2();
        if (userId > 0) {
            return getUserApi().getUserProfileRx(userId, viewerId, Cache.skipCache(false));
        }
        if (userName != null) {
            return getUserApi().getUserProfileRx(userName, viewerId, Cache.skipCache(false));
        }

        // Only a store id is known: load the store, then the profile of its owner
        return getCoreApi().getStoreRx(storeId, Cache.skipCache(false))
                .flatMap(store -> getUserApi().getUserProfileRx(store.realmGet$user_id(), viewerId, Cache.skipCache(false)));
    }

    public void chatToOrder() {
        // Until fetch has succeeded, a presenter built from a user id or name still has storeId 0
        // here.
        NewOrderRequest request = new NewOrderRequest(getStoreId());
        getView().showUploadingLoader();
        addSubscription(
                getPaymentApi().createOrderRx(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(identifier -> {
                            getView().hideUploadingLoader();
                            getView().goToOrder(identifier);
                        }, e -> {
                            Bugsnag.notify(e);
                            getView().hideUploadingLoader();
                            getView().showErrorChatToOrder();
                        })
        );
    }

    public void fetch() {
        addSubscription(
                getStore()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Overwriting the keys means a later fetch goes by userId when the
                            // response id is positive, whatever key the presenter was built with.
                            storeId = response.getStore().realmGet$id();
                            userId = response.id;
                            userName = response.userName;

                            getView().show(response.getStore(), response.getAsUser());
                        }, e -> {
                            Bugsnag.notify(e);
                            com.orhanobut.logger.Logger.d(e.toString(), new Object[0]);
                            getView().alertError();
                        })
        );
    }

    public int getStoreId() {
        return storeId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public interface View {
        void show(Store store, User user);

        void alertError();

        void goToOrder(OrderIdentifier identifier);

        void showUploadingLoader();

        void hideUploadingLoader();

        void showErrorChatToOrder();
    }
}
