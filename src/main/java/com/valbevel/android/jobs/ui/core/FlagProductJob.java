/*
 * Low-priority job that flags one product on the server by id, sending an EmptyRequest body. No
 * event is posted on success, and the empty onCancel posts none on cancellation.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.EmptyRequest;
import com.path.android.jobqueue.Params;

public class FlagProductJob extends UIJob{
    public static final String TAG = "FlagProductJob";

    private int productId;

    public FlagProductJob(int productId) {
        super(new Params(JobPriority.LOW).addTags(new String[]{TAG}));
        this.productId = productId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {

    }

    @Override
    public void onRun() throws Throwable {
        // A throw here propagates to the queue, since nothing in this job catches it.
        ApplicationController.getInstance().getCoreApi().flagProduct(productId,new EmptyRequest());
    }
}
