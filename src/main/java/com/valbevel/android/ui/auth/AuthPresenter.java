/*
 * Keeps the most recent location from LocationService. fetchLocation subscribes to the service's
 * observable through addSubscription, storing each emitted location and sending errors to Bugsnag;
 * getLocation returns null until the first emission.
 */
package com.valbevel.android.ui.auth;

import android.content.Context;
import android.location.Location;

import com.valbevel.android.service.LocationService;
import com.valbevel.android.ui.BasePresenter;
import com.bugsnag.android.Bugsnag;

public class AuthPresenter extends BasePresenter<AuthPresenter.View> {

    public interface View {

    }

    private LocationService locationService;
    private Location location;

    public AuthPresenter(Context context) {
        locationService = new LocationService(context);
    }

    public void fetchLocation() {
        addSubscription(locationService.getLocationObservable().subscribe(location -> this.location = location,
                e -> Bugsnag.notify(e)));
    }

    public Location getLocation() {
        return location;
    }
}
