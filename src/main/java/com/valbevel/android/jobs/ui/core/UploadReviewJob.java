/*
 * Posts a review for an order through the payment API, but only when the signed-in user is the
 * buyer named in the order identifier; otherwise it just logs both ids. On success it posts a
 * success event on the bus and busts the cached reviews under the key made from the store id
 * followed by "/review". onCancel posts a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.UploadReviewApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.core.CreateReviewRequest;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Params;

public class UploadReviewJob extends UIJob {

    private String mReviewBody;
    private int mRating;

    public static final String TAG = "UploadReviewJob";
    public static final int PRIORITY = JobPriority.MID;
    private OrderIdentifier identifier;



    public UploadReviewJob(OrderIdentifier identifier, int rating, String reviewBody) {
        super(new Params(JobPriority.HIGH).addTags(TAG));
        this.mRating = rating;
        this.mReviewBody = reviewBody;
        this.identifier = identifier;

    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        getBus().post(new UploadReviewApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // On a mismatch neither a success nor a failure event is posted, so bus listeners receive
        // no result.
        if (ApplicationController.getInstance().getUserId_2() != identifier.buyerId) {
            Logger.d("DIFF USER " +ApplicationController.getInstance().getUserId_2() +" "+identifier.buyerId);
        } else {
            CreateReviewRequest r = new CreateReviewRequest(identifier, mRating, mReviewBody);
            ApplicationController.getInstance().getPaymentApi().createReview(r);
            getBus().post(new UploadReviewApiEvent().success(null));
            Cache.bust(identifier.getStoreId() + "/review");
        }

    }
}
