/*
 * Base for jobs that need no work when added or cancelled: each failure is reported to Bugsnag
 * with a breadcrumb naming the subclass's tag, and the job is never rerun. Subclasses supply that
 * tag and can post events through getBus.
 */
package com.valbevel.android.jobs.background;

import com.valbevel.android.ApplicationController;
import com.bugsnag.android.Bugsnag;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.squareup.otto.Bus;

public abstract class BackgroundJob extends Job {

    public BackgroundJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        Bugsnag.leaveBreadcrumb("In Job: " + getTag());
        Bugsnag.notify(throwable);
        return false;
    }

    protected Bus getBus() {
        return ApplicationController.getInstance().getBus();
    }

    protected abstract String getTag();
}
