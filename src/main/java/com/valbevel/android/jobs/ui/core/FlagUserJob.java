/*
 * Low-priority job that flags one user on the server by userId, with an EmptyRequest body, and
 * posts no event. It is queued under the TAG set in its Params, while getTag reports null.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.EmptyRequest;
import com.path.android.jobqueue.Params;

public class FlagUserJob extends UIJob{
    public final static String TAG = FlagUserJob.class.getName();

    private long userId;

    public FlagUserJob(long userId) {
        super(new Params(JobPriority.LOW).addTags(new String[]{TAG}));
        this.userId = userId;
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    public void onRun() throws Throwable {
        ApplicationController.getInstance().getCoreApi().flagUser(userId, new EmptyRequest());
    }
}
