/*
 * Fetches the products of one store from the core API and posts them on the application bus in a
 * GetStoreProductsFinishedEvent, optionally clearing cached responses first. Cancelling posts the
 * same event type with no data, so subscribers are not left waiting.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetStoreProductsFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductsResponse;
import com.path.android.jobqueue.Params;

public class GetStoreProductsJob extends UIJob {


    private static final String TAG = "GetStoreProductsJob";
    private boolean skipCache;
    private int storeId;

    public GetStoreProductsJob(boolean skipCache, int storeId) {
        super(new Params(JobPriority.HIGH)
                .addTags(TAG));
        this.skipCache = skipCache;
        this.storeId = storeId;
    }


    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new GetStoreProductsFinishedEvent());
    }

    @Override
    public void onRun() throws Throwable {
        // Both the per-store product list and the general products entry are cleared, so a refresh
        // cannot be answered from either cached key.
        if (skipCache) {
            Cache.bust("stores/" + storeId + "/products");
            Cache.bust("products/");
        }
        GetProductsResponse response = ApplicationController.getInstance().getCoreApi().getStoreProducts(storeId);
        // The store id travels with the response so that a subscriber can tell which store's
        // products arrived.
        ApplicationController.getInstance().getBus().post(new GetStoreProductsFinishedEvent(storeId, response));
    }

}
