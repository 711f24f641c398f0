/*
 * Sends a Facebook token to the user service's authFacebook call and posts the response as an
 * AuthFacebookApiEvent success. Any exception from the call leaves onRun and goes to the job
 * queue, and onCancel posts the fail event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.AuthFacebookApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.user.FacebookLoginRequest;
import com.valbevel.android.network.responses.user.AuthenticateFacebookResponse;
import com.path.android.jobqueue.Params;

public class AuthenticateFacebookJob extends UIJob {

    public static final String TAG = "AuthenticateFacebookJob";

    private String token;

    public AuthenticateFacebookJob(String token) {
        // Tagged with its own TAG, so the queue can find or cancel pending jobs of this kind by
        // that tag.
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.token = token;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new AuthFacebookApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        FacebookLoginRequest request = new FacebookLoginRequest(token);
        // There is no try/catch, so a failed call leaves onRun by exception and no success event
        // is posted.
        AuthenticateFacebookResponse response = ApplicationController.getInstance().getUserService().authFacebook(request);
        getBus().post(new AuthFacebookApiEvent().success(response));
    }

}
