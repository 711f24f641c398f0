/*
 * Registers a phone number through the user service and reports the result on the bus as an
 * AddPhoneApiEvent. onRun builds the request from the captured number, token and location, fills
 * in a country code, and then does one of three things: posts success, posts invalid for a number
 * already taken, or rethrows so the job queue decides what happens next. onCancel posts fail.
 */
package com.valbevel.android.jobs.ui.user;

import android.location.Location;
import android.util.Log;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.AddPhoneApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.network.requests.user.AddPhoneRequest;
import com.valbevel.android.network.responses.user.AddPhoneResponse;
import com.valbevel.android.service.LocaleService;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class AddPhoneNumberJob extends UIJob {

    public static final String TAG = AddPhoneNumberJob.class.getName();

    private String phoneNumber;
    private String accessToken;
    private Location location;
    private Country country;

    public AddPhoneNumberJob(String phoneNumber, Country country, String accessToken, Location location) {
        super(new Params(JobPriority.HIGH).addTags(new String[0]));
        this.phoneNumber = phoneNumber;
        this.accessToken = accessToken;
        this.location = location;
        this.country = country;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new AddPhoneApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {
        AddPhoneRequest request = new AddPhoneRequest(phoneNumber, accessToken, location);
        // An explicit Country wins and its iso2 is sent; with a null country the code comes from
        // LocaleService.getISOCountryCode for the application context.
        if (country == null)
            request.countryCode = new LocaleService().getISOCountryCode(getApplicationContext());
        else
            request.countryCode = country.iso2;
        try {
            AddPhoneResponse response = ApplicationController.getInstance().getUserService().addPhoneNumber(request);
            getBus().post(new AddPhoneApiEvent().success(response));
        } catch (final RetrofitError e) {
            // Status and message are logged before the branch, so every RetrofitError leaves a log
            // line, including the ones rethrown below.
            Log.i(TAG, "getHttpStatus: " + getHttpStatus(e));
            Log.i(TAG, "Error Message: " + getErrorMessage(e));
            // Only a 400 whose message contains "already taken" is handled here: it posts invalid
            // and returns normally. A 400 with any other message, or any other status, falls
            // through to the rethrow.
            if (400 == getHttpStatus(e)) {
                if (getErrorMessage(e).contains("already taken")) {
                    getBus().post(new AddPhoneApiEvent().invalid(getErrorMessage(e)));
                    return;
                }
            }
            // Rethrowing hands the error to the job queue without posting an event here, so any
            // fail event for these cases comes from onCancel.
            throw e;
        }
    }


}
