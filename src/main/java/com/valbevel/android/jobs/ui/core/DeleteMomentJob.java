/*
 * Queued job that deletes one moment on the server, then posts a success event and busts the
 * owner's cached moments list. userId serves only to build that cache key, and cancellation posts
 * a failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.core.DeleteMomentApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.network.Cache;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public class DeleteMomentJob extends Job {

    public final static String TAG = DeleteMomentJob.class.getName();
    public static final int PRIORITY = JobPriority.HIGH;

    private int momentId;
    private long userId;

    public DeleteMomentJob(long userId, int momentId) {
        super(new Params(PRIORITY).addTags(new String[]{TAG}));
        this.userId = userId;
        this.momentId = momentId;
    }

    @Override
    public void onAdded() {

    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new DeleteMomentApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // If the delete throws, no success event is posted and the cache stays. Because
        // shouldReRunOnThrowable returns false, there is no retry.
        ApplicationController.getInstance().getCoreApi().deleteMoment(momentId);
        ApplicationController.getInstance().getBus().post(new DeleteMomentApiEvent().success(null));
        // For userId 42 the key is "users/42/moments".
        Cache.bust("users/" + userId + "/moments");
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
