/*
 * Creates a user account from the details collected at sign-up and reports the outcome on the
 * event bus. onRun copies the fields into a CreateUserRequest, calls createUserFinal and posts a
 * success event with the login response. A 401 whose message says the email is taken becomes an
 * invalid event with a localized message. Every other error is rethrown, so UIJob reports it and
 * the cancel path posts a failure event.
 */
package com.valbevel.android.jobs.ui;

import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.CreateUserFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.network.requests.user.CreateUserRequest;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class RegisterPhoneUserJob extends UIJob {

    public static final String TAG = "RegisterPhoneUserJob";
    public static final int PRIORITY = JobPriority.HIGH;

    private long userId;
    private String firstName;
    private String lastName;
    private String email;
    private String password;
    private String token;
    private Location location;

    public RegisterPhoneUserJob(long userId, String firstName, String lastName, String email, String password, String token, Location location) {
        super(new Params(PRIORITY)
                .addTags(TAG));

        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.token = token;
        // Location is optional. When it is null, the request's lat and lon keep whatever defaults
        // CreateUserRequest gives them.
        this.location = location;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onRun() throws Throwable {
        CreateUserRequest request = new CreateUserRequest();
        request.uid = userId;
        request.firstName = firstName;
        request.lastName = lastName;
        request.email = email;
        request.password = password;
        request.token = token;
        if (location != null) {
            request.lat = location.getLatitude();
            request.lon = location.getLongitude();
        }


        try {
            LoginResponse response = ApplicationController.getInstance().getUserService().createUserFinal(request);
            getBus().post(new CreateUserFinishedEvent().success(response));

        } catch (RetrofitError e) {

            // getHttpStatus returns -1 when there was no response, so network errors skip this
            // branch and are rethrown.
            if (getHttpStatus(e) == 401) {

                // getErrorMessage yields "" rather than null, so toLowerCase always has a string
                // to work on. "email" is matched in any case, but "already taken" only as written:
                // "Email already taken" matches, while "Email Already Taken" does not and is
                // rethrown.
                if (getErrorMessage(e).toLowerCase().contains("email") && getErrorMessage(e).contains("already taken")) {
                    getBus().post(new CreateUserFinishedEvent().invalid(getApplicationContext().getResources().getString(R.string.err_email_taken)));
                    // Returning ends the job as completed, so no failure event follows the invalid
                    // one.
                    return;
                }

            }

            // A rethrown error goes to shouldReRunOnThrowable, which declines a re-run, and the
            // job then reaches onCancel.
            throw e;
        }
    }

    @Override
    protected void onCancel() {
        getBus().post(new CreateUserFinishedEvent().fail());
    }
}
