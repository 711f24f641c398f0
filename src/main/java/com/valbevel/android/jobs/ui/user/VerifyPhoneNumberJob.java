/*
 * Confirms a phone number by sending the user id and the code to the user service, then posts a
 * VerifyPhoneNumberApiEvent on the application bus. After a successful call the cached
 * current-user entry is busted, so a later profile read is not served from the cache. Errors are
 * rethrown unchanged, and onCancel posts a fail event after UIJob's own cancel logic.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.VerifyPhoneNumberApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.user.VerifyPhoneNumberRequest;
import com.valbevel.android.network.responses.user.VerifyPhoneNumberResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class VerifyPhoneNumberJob extends UIJob {

    public static final String TAG = "VerifyPhoneNumberJob";

    private final long userId;
    private final String code;

    public VerifyPhoneNumberJob(long userId, String code) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.userId = userId;
        this.code = code;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        ApplicationController.getInstance().getBus().post(new VerifyPhoneNumberApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        // Build request
        VerifyPhoneNumberRequest request = new VerifyPhoneNumberRequest(userId, code);

        try {
            VerifyPhoneNumberResponse response = ApplicationController.getInstance().getUserService().
                    verifyPhoneNumber(request);
            // The cache is busted only after the service call returns, so a failed verification
            // leaves the cached entry in place.
            Cache.bust("/api/me");
            ApplicationController.getInstance().getBus().post(
                    new VerifyPhoneNumberApiEvent().success(response));
        } catch (RetrofitError retrofitError) {
            // The error propagates out of onRun unchanged, and no failure event is posted for it
            // here.
            throw retrofitError;
        }
    }

}
