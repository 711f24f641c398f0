/*
 * Loads a store's announcements together with the user's own store, decides from the pair whether
 * deletion may be offered, and delivers the list or an error to the attached view. fetch zips both
 * requests, so the view receives a result only when both succeed and an error when either fails.
 * The skipCache flag reaches only the announcements request, through Cache.skipCache.
 */
package com.valbevel.android.ui.browse;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.models.StoreAnnouncement;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetAnnouncementsResponse;
import com.valbevel.android.network.responses.core.GetMyStoreResponse;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class BrowseAnnouncementsPresenter extends BasePresenter<BrowseAnnouncementsPresenter.View> {

    private int storeId;
    /**
     * Written inside the zip function on every fetch and read right after, when the result is
     * delivered.
     */
    private boolean showDelete;

    public BrowseAnnouncementsPresenter(int storeId) {
        this.storeId = storeId;
    }

    public void fetch(boolean skipCache) {

        rx.Observable<GetAnnouncementsResponse> announcementObservable = getCoreApi()
                .getStoreAnnouncements(storeId, Cache.skipCache(skipCache));

        rx.Observable<GetMyStoreResponse> storeObservable = getCoreApi()
                .getMyStoreRx();

        addSubscription(rx.Observable.zip(announcementObservable, storeObservable,
                (getAnnouncementsResponse, getMyStoreResponse) -> {
                    // Deleting is only offered for the user's own store
                    showDelete = getMyStoreResponse.getStore().realmGet$id() == storeId;
                    // Example: with storeId 12, an own store with id 12 gives showDelete true and
                    // one with id 30 gives false; only the announcements response travels on.
                    return getAnnouncementsResponse;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> getView().showAnnouncements(response.getAnnouncements(), showDelete),
                        throwable -> {
                            // Failures are reported to Bugsnag and logged before the view switches
                            // to its error state.
                            Bugsnag.notify(throwable);
                            Logger.d(throwable.toString());
                            getView().showError();
                        }));
    }

    /**
     * A successful delete only flags the app to reload the user's store; this list is not
     * refreshed here.
     */
    public void deleteAnnouncement(StoreAnnouncement announcement) {
        addSubscription(getCoreApi()
                .deleteStoreAnnouncement(announcement.realmGet$id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> ApplicationController.getInstance().setReloadMyStore(true),
                        throwable -> {
                            Bugsnag.notify(throwable);
                            getView().showErrorDeletingAnnouncement();
                        }));
    }

    /**
     * Implemented by the fragment; the presenter calls these on the main thread, after observeOn.
     */
    interface View {
        void showAnnouncements(List<StoreAnnouncement> announcements, boolean showDelete);
        void showError();
        void showErrorDeletingAnnouncement();
    }
}
