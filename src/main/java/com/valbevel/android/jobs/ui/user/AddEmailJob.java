/*
 * Sends an email address with an access token to the user service and publishes the outcome on the
 * application bus as an AddEmailApiEvent. The constructor captures the inputs, onRun makes the
 * call, and onCancel posts a fail event, so listeners get success, invalid or fail.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.AddEmailApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.user.AddEmailRequest;
import com.valbevel.android.network.responses.user.AddEmailResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class AddEmailJob extends UIJob {

    private static final String TAG = AddEmailJob.class.getName();

    private String email;
    private String accessToken;

    public AddEmailJob(String email, String accessToken) {
        // High priority with an empty tag array, so this job carries no tag that the queue could
        // use to find or cancel it.
        super(new Params(JobPriority.HIGH).addTags(new String[0]));
        this.email = email;
        this.accessToken = accessToken;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        ApplicationController.getInstance().getBus().post(new AddEmailApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        AddEmailRequest request = new AddEmailRequest(email, accessToken);

        try {
            AddEmailResponse response = ApplicationController.getInstance().getUserService().addEmail(request);
            // Runs only when addEmail returns without throwing; a RetrofitError skips this bust
            // along with the success post.
            Cache.bust("/api/me");

            ApplicationController.getInstance().getBus().post(new AddEmailApiEvent().success(response));
        } catch (final RetrofitError e) {
            // A RetrofitError becomes an invalid event carrying getErrorMessage(e) instead of
            // propagating, so onRun returns normally and the queue treats the job as finished.
            ApplicationController.getInstance().getBus().post(new AddEmailApiEvent().invalid(getErrorMessage(e)));
        }
    }

}
