/*
 * Queued job that fetches one product's details for the current user and posts them on the bus.
 * The two constructors differ only in whether a LatLng is given, and onRun picks the
 * location-aware API call when it is. With remoteUpdate true the product's cached entry is busted
 * first, and cancellation posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetProductDetailsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;
import com.google.android.gms.maps.model.LatLng;
import com.path.android.jobqueue.Params;

public class GetProductDetailsJob extends UIJob {

    public static final String TAG = "GetProductDetailsJob";

    private boolean skipCache;
    private int productId;
    /**
     * Null when the two-argument constructor is used, which makes onRun call the endpoint without
     * coordinates.
     */
    private LatLng location;

    public GetProductDetailsJob(boolean remoteUpdate, int productId) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{"GetProductDetailsJob"}));
        this.skipCache = remoteUpdate;
        this.productId = productId;
    }

    public GetProductDetailsJob(boolean remoteUpdate, int productId, LatLng location) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{"GetProductDetailsJob"}));
        this.skipCache = remoteUpdate;
        this.productId = productId;
        this.location = location;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new GetProductDetailsApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // For productId 3 the busted key is "/products/3".
        if (skipCache)
            Cache.bust("/products/" + productId);
        GetProductDetailsResponse response;
        if (location != null) {
            // The viewer id is read from the application at run time, not stored in the job.
            response = ApplicationController.getInstance().getCoreApi().getProductDetails(productId, ApplicationController.getInstance().getUserId_2(), location.latitude, location.longitude);
        } else {
            response = ApplicationController.getInstance().getCoreApi().getProductDetails(productId, ApplicationController.getInstance().getUserId_2());
        }
        // Attaches the response's store to its storeOwner before posting, so subscribers can reach
        // the store through the owner. This requires the response to carry a non-null storeOwner.
        response.storeOwner.setStore(response.store);
        getBus().post(new GetProductDetailsApiEvent().success(response));
    }
}
