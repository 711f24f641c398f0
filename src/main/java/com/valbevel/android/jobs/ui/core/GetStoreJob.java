/*
 * Loads one store from the core API in a background job and posts the result on the application
 * bus as a GetStoreApiEvent. The caller names the store either directly by id or through a user
 * id. With a user id, onRun first reads that user's profile to find the store id. A cancelled job
 * posts an event with no store, so bus listeners still get a reply.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetStoreApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Store;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Params;

public class GetStoreJob extends UIJob {


    private static final String TAG = "GetStoreJob";
    private boolean skipCache;
    private long userId;
    /**
     * Zero means the id is not known yet. The userId constructor leaves it at zero so that onRun
     * resolves it from the profile.
     */
    private int storeId;

    public GetStoreJob(boolean skipCache, int storeId) {
        super(new Params(JobPriority.HIGH)
                .addTags(TAG));
        this.skipCache = skipCache;
        this.storeId = storeId;
    }

    public GetStoreJob(boolean skipCache, long userId) {
        super(new Params(JobPriority.HIGH)
                .addTags(TAG));
        this.skipCache = skipCache;
        this.userId = userId;
    }


    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetStoreApiEvent());
    }

    @Override
    public void onRun() throws Throwable {
        if (skipCache) {
            Cache.bust("stores/"+storeId);
        }
        
        // Example: built with userId 42, storeId is 0, so the id comes from user 42's profile
        // store; if that profile has no store, storeId stays 0 and the request below is made with
        // 0.
        if (storeId ==  0) {
            Store store = ApplicationController.getInstance().getUserService().getUserProfile(userId).getStore();
            if (store != null) {
                storeId = store.realmGet$id();
            }
        }

        Store store = ApplicationController.getInstance().getCoreApi().getStoreMpview(storeId, Cache.skipCache(true));
        ApplicationController.getInstance().getBus().post(new GetStoreApiEvent(store));
    }

}
