/*
 * Registers a phone-and-password account, either as a person or as a business at a chosen place,
 * and posts a CreateUserFinishedEvent carrying the LoginResponse. onRun builds a
 * RegisterUserRequest from the fields, resolves the country code, sends either the device location
 * or the place's coordinates, and calls registerUser on the user service. A 400 saying the email
 * is already taken becomes an invalid event with a localized message, and every other Retrofit
 * error is rethrown. onCancel is not overridden here, so UIJob's version applies.
 */
package com.valbevel.android.jobs.ui.user;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.valbevel.android.ApplicationController;
import com.valbevel.android.R;
import com.valbevel.android.infrastructure.events.api.user.CreateUserFinishedEvent;
import com.valbevel.android.jobs.JobPriority;
import com.valbevel.android.jobs.ui.UIJob;
import com.valbevel.android.models.Country;
import com.valbevel.android.models.google.PointOfInterest;
import com.valbevel.android.network.requests.user.RegisterUserRequest;
import com.valbevel.android.network.responses.user.LoginResponse;
import com.valbevel.android.service.LocaleService;
import com.path.android.jobqueue.Params;

import java.util.List;

import retrofit.RetrofitError;

public class RegisterUserJob extends UIJob {

    public static String TAG = "RegisterUserJob";

    public String phoneNumber;
    private String name;
    private String password;
    private Country country;
    private String address1;
    public String businessPhoneNumber;
    private PointOfInterest pointOfInterest;
    private Location location;

    /**
     * Personal form: pointOfInterest, address1 and businessPhoneNumber stay null, so the request
     * goes out with asBusiness false.
     */
    public RegisterUserJob(String phoneNumber, String password, String name, Country country, Location location) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.password = password;
        this.country = country;
        this.location = location;
    }

    /**
     * Business form: the non-null pointOfInterest is what selects the business branch in onRun,
     * not businessPhoneNumber or address1 on their own.
     */
    public RegisterUserJob(String phoneNumber, String password, String name, String businessPhoneNumber, String address1, PointOfInterest pointOfInterest, Country country, Location location) {
        super(new Params(JobPriority.HIGH).addTags(new String[]{TAG}));
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.password = password;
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
    public void onRun() throws Throwable {

        RegisterUserRequest registerUserRequest = new RegisterUserRequest();
        registerUserRequest.phone = phoneNumber;
        registerUserRequest.password = password;
        registerUserRequest.name = name;

        // A null country falls back to the ISO code that LocaleService derives from the
        // application context; otherwise iso2 of the chosen country is sent.
        if (country == null) {
            registerUserRequest.countryCode = new LocaleService().getISOCountryCode(getApplicationContext());
        } else {
            registerUserRequest.countryCode = country.iso2;
        }

        // These device coordinates are only a default and are overwritten when a place is given.
        registerUserRequest.lat = location.getLatitude();
        registerUserRequest.lon = location.getLongitude();
        registerUserRequest.asBusiness = false;

        // Everything in this block depends on pointOfInterest. For example, a place at lat 51.5,
        // lng -0.12 sends those values as lat/lon and its geocoded locality as address2, and the
        // device location is not sent.
        if (pointOfInterest != null) {
            registerUserRequest.asBusiness = true;
            registerUserRequest.address1 = address1;
            // The reverse lookup is capped at one result. If it returns null or an empty list,
            // address2 is simply left unset.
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
            LoginResponse response = ApplicationController.getInstance().getUserService().registerUser(registerUserRequest);
            getBus().post(new CreateUserFinishedEvent().success(response));
        } catch (RetrofitError e) {
            // "email" is matched case-insensitively but "already taken" case-sensitively, so
            // "Email already taken" matches and "Email Already Taken" is rethrown.
            if (getHttpStatus(e) == 400 && getErrorMessage(e).toLowerCase().contains("email") &&
                    getErrorMessage(e).contains("already taken")) {
                getBus().post(new CreateUserFinishedEvent()
                        .invalid(getApplicationContext().getResources().getString(R.string.err_email_taken)));
            } else {
                // Any other failure leaves onRun as an exception, and no event is posted for it
                // here.
                throw e;
            }
        }
    }
}
