/*
 * Changes the password through the user service after a local check that the new password matches
 * its confirmation, and reports the outcome as a ChangePasswordEvent. A failed check or a
 * cancellation posts fail, and a completed call posts success.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.ChangePasswordEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.requests.user.ChangePasswordRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.path.android.jobqueue.Params;

public class ChangePasswordJob extends UIJob {

    private static final String TAG = ChangePasswordJob.class.getName();
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    public ChangePasswordJob(String oldPassword, String newPassword, String confirmPassword) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onCancel() {
        ApplicationController.getInstance().getBus().post(new ChangePasswordEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        // A mismatch never reaches the server: onRun calls onCancel directly to post fail and
        // returns normally, so the queue sees the job as done. For example, "abc" against "abd"
        // posts fail with no request. newPassword must be non-null because equals is called on it.
        if (!newPassword.equals(confirmPassword)) {
            onCancel();
            return;
        }
        ChangePasswordRequest request = new ChangePasswordRequest(oldPassword, newPassword);
        ApplicationController.getInstance().getUserService().changePassword(request);

        // Success carries a new EmptyResponse because the changePassword result is not read; this
        // line is reached only when the call does not throw.
        ApplicationController.getInstance().getBus().post(new ChangePasswordEvent().success(new EmptyResponse()));
    }

}
