/*
 * Queued job that fetches one user's profile by id and posts it on the bus as a User converted
 * from the response. On cancellation it runs UIJob's own cancel handling first and then posts a
 * failure event.
 */
package com.valbevel.android.jobs.ui.core;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetProfileApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.path.android.jobqueue.Params;

public class GetProfileJob extends UIJob{

    private final static String TAG = GetProfileJob.class.getName();

    private long userId;

    public GetProfileJob(long userId){
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.userId=userId;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        ApplicationController.getInstance().getBus().post(new GetProfileApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // Unlike the detail jobs, this one busts no cache before the call.
        UserProfileResponse response= ApplicationController.getInstance().getUserService().getUserProfile(userId);
        // Posted only if the fetch returns; a throw skips it.
        ApplicationController.getInstance().getBus().post(new GetProfileApiEvent().success(response.getAsUser()));
    }
}
