/*
 * Loads a store's reviews with a blocking API call and posts them as a success event, or posts a
 * fail event when the job is cancelled.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.GetReviewsApiEvent;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.core.GetReviewsResponse;
import com.path.android.jobqueue.Params;

public class GetReviewsJob extends UIJob {
    public static final String TAG = "GetReviewsJob";
    public static final int PRIORITY = JobPriority.HIGH;

    private int storeId;

    public GetReviewsJob(int storeId) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.storeId = storeId;
    }

    @Override
    public String getTag() {
        // Returns the same constant the job is tagged with in the constructor.
        return TAG;
    }

    @Override
    protected void onCancel() {
        GetReviewsApiEvent event = new GetReviewsApiEvent();
        ApplicationController.getInstance().getBus().post(event.fail());
    }

    @Override
    public void onRun() throws Throwable {
        GetReviewsResponse reviewsResponse = ApplicationController.getInstance().getCoreApi().getReviews(storeId);
        // The response is stamped with the requested storeId, so subscribers can match the event
        // to its store.
        reviewsResponse.storeId = storeId;
        GetReviewsApiEvent event = new GetReviewsApiEvent();
        ApplicationController.getInstance().getBus().post(event.success(reviewsResponse));
    }
}
