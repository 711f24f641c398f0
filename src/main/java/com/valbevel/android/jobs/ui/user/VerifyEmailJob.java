/*
 * Confirms a user's email by sending the user id and verification code to the user service, then
 * posting a VerifyEmailApiEvent with the response on the application bus. Retrofit errors are
 * printed and rethrown from onRun, so no failure event is posted from there. onCancel runs UIJob's
 * cancel logic first and then posts a fail event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.VerifyEmailApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.user.VerifyEmailRequest;
import com.valbevel.android.network.responses.user.VerifyEmailResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class VerifyEmailJob extends UIJob {

    /**
     * The tag is the fully qualified class name rather than a short literal. It serves both as the
     * queue tag and as the getTag value.
     */
    private static final String TAG = VerifyEmailJob.class.getName();

    private final long userId;
    private final String code;

    public VerifyEmailJob(long userId, String code) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.userId = userId;
        this.code = code;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        ApplicationController.getInstance().getBus().post(new VerifyEmailApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        // Build request
        VerifyEmailRequest request = new VerifyEmailRequest(userId, code);

        try {
            VerifyEmailResponse response = ApplicationController.getInstance().getUserService().verifyEmail(request);
            ApplicationController.getInstance().getBus().post(
                    new VerifyEmailApiEvent().success(response));
        } catch (RetrofitError retrofitError) {

            // The stack trace goes to standard error, and then the same error object is rethrown
            // unchanged.
            retrofitError.printStackTrace();
            throw retrofitError;
        }
    }

}
