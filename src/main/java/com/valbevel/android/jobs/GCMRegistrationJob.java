package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.GCMRegistration;
import com.valbevel.android.infrastructure.utils.Backoff;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class GCMRegistrationJob extends Job {
    public static final int RETRY_LIMIT = 20;
    public static final String TAG = "GCMRegistrationJob";

    public static final int PRIORITY = JobPriority.LOW;

    /**
     * Number of earlier cancelled attempts. It sets the exponential backoff passed to the job
     * parameters.
     */
    private int attempt;

    private long userId;

    private transient boolean failed;

    public GCMRegistrationJob(int attempt, long userId) {
        super(new Params(PRIORITY)
                .requireNetwork()
                .delayInMs(Backoff.exponential(attempt))
                .persist()
                .addTags(new String[]{TAG}));
        this.attempt = attempt;
        this.userId = userId;
    }

    @Override
    public void onAdded() {}

    /**
     * Each cancel after a failed run queues a new job with attempt + 1, so the backoff grows. Attempt 19 is requeued
     * as 20. Attempt 20 is not requeued, so a chain started at 0 runs at most 21 jobs.
     */
    @Override
    protected void onCancel() {
        // Re-queue with a larger backoff until the retry limit is reached
        if(failed && attempt < RETRY_LIMIT) {
            attempt++;
            Logger.d("ADD GCM ON CANCEL" + attempt, new Object[0]);
            ApplicationController.getInstance().getJobManager().addJob(new GCMRegistrationJob(attempt, userId));
        }
    }

    @Override
    public void onRun() throws Throwable {
        GCMRegistration.execute();
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Retrying happens through the requeue in onCancel, never by rerunning this instance.
        failed = true;
        return false;
    }

}
