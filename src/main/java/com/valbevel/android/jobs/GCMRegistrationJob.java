package com.valbevel.android.jobs;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.GCMRegistration;
import com.valbevel.android.infrastructure.utils.Backoff;
import com.j.a.b_2;
import com.k.a.a.c_2;
import com.k.a.a.g_2;

public class GCMRegistrationJob extends c_2 {
    public static final int RETRY_LIMIT = 20;
    public static final String TAG = "GCMRegistrationJob";

    public static final int PRIORITY = JobPriority.LOW;

    /**
     * Number of earlier cancelled attempts. It sets the exponential backoff passed to the job
     * parameters.
     */
    private int attempt;

    private long userId;

    public GCMRegistrationJob(int attempt, long userId) {
        super(new g_2(PRIORITY)
                .a()
                .a(Backoff.exponential(attempt))
                .b()
                .a(new String[]{TAG}));
        this.attempt = attempt;
        this.userId = userId;
    }

    @Override
    public void onAdded() {}

    /**
     * Each cancel queues a new job with attempt + 1, so the backoff grows. Attempt 19 is requeued
     * as 20. Attempt 20 is not requeued, so a chain started at 0 runs at most 21 jobs.
     */
    @Override
    protected void onCancel() {
        // Re-queue with a larger backoff until the retry limit is reached
        if(attempt < RETRY_LIMIT) {
            attempt++;
            b_2.a("ADD GCM ON CANCEL" + attempt, new Object[0]);
            ApplicationController.getInstance().getJobManager().a(new GCMRegistrationJob(attempt, userId));
        }
    }

    @Override
    public void onRun() throws Throwable {
        GCMRegistration.execute();
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Retrying happens through the requeue in onCancel, never by rerunning this instance.
        return false;
    }

}
