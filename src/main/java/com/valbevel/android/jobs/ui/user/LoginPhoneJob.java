/*
 * Logs a user in with a phone number and password as a high-priority background job and reports
 * the result by posting an AuthPhoneFinishedEvent on the bus. onRun busts the cached current-user
 * entry, calls the user service and posts success with the LoginResponse. A Retrofit failure is
 * never rethrown; it is mapped to an invalid-password, invalid-phone or plain fail event. onCancel
 * also posts a fail event, so listeners get an event when the job is cancelled as well as when it
 * runs.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.AuthPhoneFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.network.Cache;
import com.valbevel.android.network.requests.user.LoginPhoneRequest;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class LoginPhoneJob extends UIJob {

    public static final String TAG = "LoginPhoneJob";

    private String phoneNumber;
    private String password;

    public LoginPhoneJob(String phoneNumber, String password) {
        // TAG is used both as the queue tag here and as the value of getTag, so the two always
        // match.
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new AuthPhoneFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        LoginPhoneRequest phoneRequest = new LoginPhoneRequest(phoneNumber, password);

        try {
            //bust the cache for login
            Cache.bust("valbevel.com/api/me");
            //login
            LoginResponse response = ApplicationController.getInstance().getUserService().loginPhone(phoneRequest);
            getBus().post(new AuthPhoneFinishedEvent().success(response));
        } catch (RetrofitError e) {
            // Only a 401 is looked at further. The text is lower-cased and checked for "password"
            // before "phone", so a message such as "Phone or Password wrong" yields
            // invalidPassword.
            if (getHttpStatus(e) == 401) {
                String errorText = getErrorMessage(e);
                if (errorText.toLowerCase().contains("password")) {
                    getBus().post(AuthPhoneFinishedEvent.invalidPassword());
                } else if (errorText.toLowerCase().contains("phone")) {
                    getBus().post(AuthPhoneFinishedEvent.invalidPhoneNumber());
                } else {
                    getBus().post(new AuthPhoneFinishedEvent().fail());
                }
            } else {
                getBus().post(new AuthPhoneFinishedEvent().fail());
            }

        }
    }
}
