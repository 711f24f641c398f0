/*
 * Low-priority job that flags one moment on the server by id, with an EmptyRequest body, and posts
 * no event on success. It overrides neither onAdded nor onCancel, so both come from UIJob.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.EmptyRequest;
import com.path.android.jobqueue.Params;

public class FlagMomentJob extends UIJob{

    private final static String TAG = FlagMomentJob.class.getName();

    private int momentId;

    public FlagMomentJob(int momentId) {
        super(new Params(JobPriority.LOW).addTags(new String[]{TAG}));
        this.momentId = momentId;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        // A throw here propagates to the queue, since nothing in this job catches it.
        ApplicationController.getInstance().getCoreApi().flagMoment(momentId, new EmptyRequest());
    }
}
