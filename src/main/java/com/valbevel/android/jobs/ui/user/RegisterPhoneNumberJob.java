/*
 * Starts phone-number sign-up by sending a CreateUserRequest with the phone and a country code
 * through the user service, then posts a RegisterPhoneApiEvent on the application bus. A 400 whose
 * message contains "already taken" becomes an invalid event with an empty message. Other Retrofit
 * errors are rethrown from onRun, and onCancel posts a fail event.
 */
package com.valbevel.android.jobs.ui.user;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.infrastructure.events.api.user.RegisterPhoneApiEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.network.requests.user.CreateUserRequest;
import com.valbevel.android.network.responses.user.RegisterPhoneResponse;
import com.valbevel.android.service.LocaleService;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

public class RegisterPhoneNumberJob extends UIJob {

    public static String TAG = "RegisterPhoneJob";

    public String phoneNumber;
    private Country country;

    public RegisterPhoneNumberJob(String phoneNumber, Country country) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.phoneNumber = phoneNumber;
        this.country = country;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        ApplicationController.getInstance().getBus().post(new RegisterPhoneApiEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        CreateUserRequest request = new CreateUserRequest();
        request.phone = phoneNumber;

        // With no country chosen, the ISO code that LocaleService reports for the application
        // context is used in place of country.iso2.
        if (country == null) {
            request.countryCode = new LocaleService().getISOCountryCode(getApplicationContext());
        } else {
            request.countryCode = country.iso2;
        }

        try {
            RegisterPhoneResponse response = ApplicationController.getInstance().getUserService().createUser(request);
            ApplicationController.getInstance().getBus().post(new RegisterPhoneApiEvent().success(response));
        } catch (RetrofitError e) {
            // Only the phrase "already taken" is required, and it is matched case-sensitively, so
            // any 400 containing it counts as a taken number, whatever field the message names.
            if (400 == getHttpStatus(e) && getErrorMessage(e).contains("already taken")) {
                ApplicationController.getInstance().getBus().post(new RegisterPhoneApiEvent().invalid(""));
            } else {
                throw e;
            }
        }
    }
}
