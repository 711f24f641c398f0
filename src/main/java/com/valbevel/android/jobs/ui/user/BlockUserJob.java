/*
 * Asks the user service to block one user id at low priority, sending an EmptyRequest as the body.
 * No event is posted on success or on cancel, so callers get no bus notification either way.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.EmptyRequest;
import com.path.android.jobqueue.Params;

public class BlockUserJob extends UIJob {

    public static final String TAG = "BlockUserJob";

    private long userId;

    public BlockUserJob(long userId) {
        // Low priority lets this background action run after higher-priority jobs waiting in the
        // same queue.
        super(new Params(JobPriority.LOW).addTags(new String[]{TAG}));
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRun() throws Throwable {
        ApplicationController.getInstance().getUserService().blockUser(userId, new EmptyRequest());
    }
}
