/*
 * Queued job that deletes a product on the server, then posts a success event, asks the
 * application to reload the user's store, and busts that store's cached product list. storeId is
 * used only for the cache key, and a cancelled job posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.DeleteProductApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class DeleteProductJob extends Job {

    public static final String TAG = "DeleteProductJob";
    public static final int PRIORITY = JobPriority.HIGH;

    private int storeId;
    private int productId;

    public DeleteProductJob(int storeId, int productId) {
        // The literal matches TAG.
        super(new Params(PRIORITY).addTags(new String[]{"DeleteProductJob"}));
        this.storeId = storeId;
        this.productId = productId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new DeleteProductApiEvent().fail());
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onRun() throws Throwable {
        ApplicationController.getInstance().getCoreApi().deleteProduct(productId);
        ApplicationController.getInstance().getBus().post(new DeleteProductApiEvent().success(null));
        // Set only after the delete has returned without throwing.
        ApplicationController.getInstance().setReloadMyStore(true);
        // For storeId 7 the busted key is "stores/7/products".
        Cache.bust("stores/" + storeId + "/products");
    }


}
