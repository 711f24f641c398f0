/*
 * Registers a user who signed up through Facebook, either as a person or as a business tied to a
 * chosen place, and posts a RegisterFacebookUserFinishedEvent with the result. onRun fills a
 * RegisterUserRequest from the constructor's fields, resolves the country code, picks the
 * coordinates and business details, and then calls the user service. A 400 saying the email is
 * already taken becomes an invalid event with a localized message. Any other Retrofit error is
 * rethrown from onRun, and onCancel posts a fail event.
 */
package com.valbevel.android.jobs.ui.user;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.RegisterFacebookUserFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.network.requests.user.RegisterUserRequest;
import com.valbevel.android.network.responses.user.UserProfileResponse;
import com.valbevel.android.service.LocaleService;
import com.path.android.jobqueue.Params;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterFacebookUserJob extends UIJob {

    public static String TAG = "RegisterFacebookUserJob";

    private String address1;
    public String businessPhoneNumber;
    private String name;
    private String email;
    private Country country;
    private PointOfInterest pointOfInterest;
    private Location location;

    /**
     * Personal sign-up: pointOfInterest stays null, so onRun sends asBusiness false with the
     * device location's coordinates.
     */
    public RegisterFacebookUserJob(String email, String name, Location location) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.name = name;
        this.email = email;
        this.location = location;
    }

    /**
     * Business sign-up: only a non-null pointOfInterest switches onRun into the business branch,
     * where the place's coordinates replace the device location.
     */
    public RegisterFacebookUserJob(String email, String name, String businessPhoneNumber, String address1, PointOfInterest pointOfInterest, Country country, Location location) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.email = email;
        this.name = name;
        this.businessPhoneNumber = businessPhoneNumber;
        this.country = country;
        this.location = location;
        this.address1 = address1;
        this.pointOfInterest = pointOfInterest;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void onCancel() {
        getBus().post(new RegisterFacebookUserFinishedEvent().fail());
    }

    @Override
    public void onRun() throws Throwable {

        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        registerUserRequest.email = email;
        registerUserRequest.name = name;

        // A null country falls back to the ISO code that LocaleService derives from the
        // application context; otherwise the chosen country's iso2 is sent.
        if (country == null) {
            registerUserRequest.countryCode = new LocaleService().getISOCountryCode(getApplicationContext());
        } else {
            registerUserRequest.countryCode = country.iso2;
        }

        // The device coordinates are set as the default and are overwritten below when a place is
        // given.
        registerUserRequest.lat = location.getLatitude();
        registerUserRequest.lon = location.getLongitude();
        registerUserRequest.asBusiness = false;

        if (pointOfInterest != null) {
            registerUserRequest.asBusiness = true;
            registerUserRequest.address1 = address1;
            // The reverse lookup asks for at most one result, and only that Address's locality
            // fills address2. address2 stays unset when the lookup returns null or an empty list.
            Geocoder geo = new Geocoder(getApplicationContext());
            //grab address2 for this place
            List<Address> geoAddresses = geo.getFromLocation(pointOfInterest.geometry.location.lat, pointOfInterest.geometry.location.lng ,1);
            //Set address2
            if (geoAddresses != null && !geoAddresses.isEmpty()) {
                registerUserRequest.address2 = geoAddresses.get(0).getLocality();
            }
            //Set location
            registerUserRequest.lat = pointOfInterest.geometry.location.lat;
            registerUserRequest.lon = pointOfInterest.geometry.location.lng;
            //Business phone number
            registerUserRequest.businessPhone = businessPhoneNumber;
        }

        try {
            UserProfileResponse profileResponse = ApplicationController.getInstance().
                    getUserService().registerFacebookUser(registerUserRequest);
            getBus().post(new RegisterFacebookUserFinishedEvent().success(profileResponse));
        } catch (RetrofitError e) {
            // Both checks must pass: "email" is matched case-insensitively but "already taken" is
            // matched against the raw message. So "Email already taken" matches, while "Email
            // Already Taken" falls through to the rethrow.
            if (getHttpStatus(e) == 400 && getErrorMessage(e).toLowerCase().contains("email") &&
                    getErrorMessage(e).contains("already taken")) {
                getBus().post(new RegisterFacebookUserFinishedEvent()
                        .invalid(getApplicationContext().getResources().getString(R.string.err_email_taken)));
            } else {
                // Every other failure goes back to the job framework instead of being turned into
                // an event here.
                throw e;
            }
        }
    }
}
