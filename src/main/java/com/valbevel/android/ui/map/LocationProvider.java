/*
 * Wraps the fused location API of Google Play services and reports fixes to a LocationCallbacks
 * owner. The caller picks the kind of request with connect (repeating updates) or
 * connectSingleRequest (one update, given up after 60 seconds). Both store the request and connect
 * the client, and the first of them also starts a location settings check. Once connected,
 * onConnected passes on the last known location at once if there is one; otherwise it subscribes
 * with the stored request and onLocationChanged forwards each fix. When Play services are missing
 * the client stays null, and the owner is told instead.
 */
package com.valbevel.android.ui.map;

import android.app.Activity;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Request code for resolving a failed connection; the result goes to the host activity.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    public static final String TAG = LocationProvider.class.getSimpleName();

    private LocationCallbacks mLocationCallbacks;
    private GoogleApiClient mGoogleApiClient;
    private Activity mContext;

    private LocationRequest mLocationRequest;

    /**
     * Set when a check is started, not when it succeeds, so the settings prompt is offered at most
     * once per provider even if the user declines.
     */
    private boolean hasCheckedLocationAvailability = false;

    // Location updates intervals in milliseconds
    public static final int UPDATE_INTERVAL = 10000;
    public static final int FASTEST_INTERVAL = 5000;
    public static final int DISPLACEMENT_BEFORE_UPDATE = 25; // metres
    public static final int MAX_WAIT_FOR_SINGLE_UPDATE = 60000; // wait for 60 seconds for GPS





    public LocationProvider(Activity context, LocationCallbacks callbacks) {
        this.mLocationCallbacks = callbacks;
        this.mContext = context;

        // The check may also show the Play services error dialog. The callback runs inside the
        // constructor, before the owner holds a reference to this provider.
        if (!GooglePlayChecker.isGooglePlayAvailable(context)) {
            mLocationCallbacks.onGooglePlayServicesNotAvailable();
        } else {
            // For location updates
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                    .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }






    /**
     * Asks whether the device settings satisfy mLocationRequest, so it must run after connect or
     * connectSingleRequest has set the request. The answer arrives later on the callback, and only
     * status code 6 leads to a prompt.
     */
    private void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                builder.build()
        ).setResultCallback(new com.google.android.gms.common.api.ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                final Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    // 6: resolution required
                    case 6:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        try {
                            // Request code 111 returns to the host activity, and any failure to
                            // start the prompt is swallowed.
                            status.startResolutionForResult(mContext, 111);
                        } catch (Exception e) {
                            // Ignore the error
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        hasCheckedLocationAvailability = true;
    }






    /**
     * Connects the client and checks the location settings once
     */
    private void init() {
        // A null client means Play services were unavailable at construction, and the owner is
        // told again on every connect attempt.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();

            // asks user to enable device location
            if (!hasCheckedLocationAvailability) {
                checkLocationSettings();
            }
        } else {
            mLocationCallbacks.onGooglePlayServicesNotAvailable();
        }
    }


    public void connect() {
        // Repeating updates arrive normally every 10 s, at most every 5 s, and only after the
        // device has moved 25 m.
        mLocationRequest = LocationRequest.create()
                .setPriority(102)
                .setInterval((long) UPDATE_INTERVAL)
                .setFastestInterval((long) FASTEST_INTERVAL)
                .setSmallestDisplacement((float) DISPLACEMENT_BEFORE_UPDATE);

        init();
    }

    /**
     * Only gets the location when needed. Doesn't keep polling
     */
    public void connectSingleRequest() {
        // Stops after one update or 60 s, whichever comes first; if the time runs out with no fix,
        // handleNewLocation is not called.
        mLocationRequest = LocationRequest.create()
                .setPriority(102)
                .setInterval((long) UPDATE_INTERVAL)
                .setFastestInterval((long) FASTEST_INTERVAL)
                .setSmallestDisplacement((float) DISPLACEMENT_BEFORE_UPDATE)
                .setNumUpdates(1) // Get just one location
                .setExpirationDuration((long) MAX_WAIT_FOR_SINGLE_UPDATE); // Give up after this long

        init();
    }

    public void disconnect() {
        // Does nothing while the client is null or not connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    public Location getLastLocation() {
        // Needs a connected client and returns the API's cached fix, which may be null.
        return LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.i(TAG, "Location services connected.");

        // A cached fix answers even a single request at once, so it may be old; fresh updates are
        // requested only when no cached fix exists.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (location == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);
        } else {
            // Return the last known position
            mLocationCallbacks.handleNewLocation(location);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        if (result.hasResolution() && mContext instanceof Activity) {
            try {
                // The resolution result returns under CONNECTION_FAILURE_RESOLUTION_REQUEST, and
                // the client is not reconnected here.
                result.startResolutionForResult(mContext, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Location services connection failed with code " + result.getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update goes straight to the owner; in single-request mode only one arrives.
        mLocationCallbacks.handleNewLocation(location);
    }


    /**
     * onGooglePlayServicesNotAvailable can fire both from the constructor and from each connect
     * attempt.
     */
    public interface LocationCallbacks {
        void onGooglePlayServicesNotAvailable();

        void handleNewLocation(Location location);
    }
}
