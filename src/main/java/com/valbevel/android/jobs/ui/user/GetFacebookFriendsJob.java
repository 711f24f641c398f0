/*
 * Fetches the Facebook friends for a token from the user service and posts them as a
 * GetFacebookFriendsApiEvent success; onCancel posts fail.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.GetFacebookFriendsApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.responses.user.GetFacebookFriendsResponse;
import com.path.android.jobqueue.Params;

public class GetFacebookFriendsJob extends UIJob {

    public static final String TAG = "GetFacebookFriendsJob";

    private String token;

    public GetFacebookFriendsJob(String token) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.token = token;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new GetFacebookFriendsApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // Errors are not caught here, so a failed call posts nothing from onRun, and any fail
        // event comes through onCancel when the queue cancels the job.
        GetFacebookFriendsResponse response = ApplicationController.getInstance().getUserService().getFacebookFriends(token);
        getBus().post(new GetFacebookFriendsApiEvent().success(response));
    }

}
