/*
 * Restarts push registration for a user by cancelling every queued registration job and queueing a
 * new one at attempt 0, so only one backoff chain remains. The job is persisted, with a retry
 * limit of five.
 */
package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.TagConstraint;

public class GCMManageJob extends Job {
    public static final String TAG = "GCMManagerJob";

    public static final int PRIORITY = JobPriority.LOW;

    private long userId;

    public GCMManageJob(long userId) {
        super(new Params(PRIORITY)
                .persist()
                .addTags(new String[]{TAG}));

        this.userId = userId;
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }

    @Override
    public void onAdded() {}

    @Override
    protected void onCancel() {}

    @Override
    public void onRun() throws Throwable {
        // Cancel any pending registration jobs before queueing a fresh one
        ApplicationController.getInstance().getJobManager().cancelJobs(TagConstraint.ALL, GCMRegistrationJob.TAG);
        // Jobs cancelled above before they have failed keep failed false, so their onCancel does
        // not requeue them into a second chain.
        ApplicationController.getInstance().getJobManager().addJob(new GCMRegistrationJob(0, userId));
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }
}
