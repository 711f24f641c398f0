package com.valbevel.android;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.valbevel.android.models.Coordinates;
import com.valbevel.android.network.requests.location.SendLocationRequest;
import com.valbevel.android.network.responses.EmptyResponse;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.orhanobut.logger.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Work runs on the IntentService worker thread. That thread blocks on a latch until a connection
 * failure, a suspension, or the send request's success or failure counts it down.
 */
public class LocationIntentService extends IntentService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = "LocationIntentService";

    private final static int UPDATE_INTERVAL = 10;

    private final static int FASTEST_INTERVAL = 5;

    private GoogleApiClient client;

    private LocationRequest locationRequest;

    public LocationIntentService() {
        super("LocationIntentService");
    }

    /**
     * Builds the client with this service registered for both connection callbacks, then connects
     * it.
     */
    protected synchronized void buildGoogleApiClient() {
        client = new GoogleApiClient.Builder(this).addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this).addApi(LocationServices.API).build();
        client.connect();
    }

    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval((long) UPDATE_INTERVAL);
        locationRequest.setFastestInterval((long) FASTEST_INTERVAL);
        locationRequest.setPriority(102);
        // single update only
        locationRequest.setNumUpdates(1);
    }

    /**
     * Status 0 is the Play services success code. Any other status skips the location work
     * entirely.
     */
    protected Boolean isGooglePlayAvailable() {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == 0 ? true : false;
    }

    private CountDownLatch latch;

    /**
     * The request is created on the first connection and reused after that.
     */
    @Override public void onConnected(Bundle bundle) {
        if (LocationServices.FusedLocationApi.getLastLocation(client) != null) {
        }

        if (locationRequest == null) {
            createLocationRequest();
        }

        if (locationRequest != null && client != null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this);
        }
    }

    @Override public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.d("Connection Failed " + connectionResult.toString());
        latch.countDown();
    }

    @Override public void onConnectionSuspended(int i) {
        Logger.d("Connection suspended " + i);
        latch.countDown();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Logger.d("ON HANDLE INTENT");
        if (isGooglePlayAvailable()) {
            buildGoogleApiClient();
            latch = new CountDownLatch(1);

            try {
                // Waits at most 20 seconds. A timeout is not treated as an error, and the method
                // simply returns.
                latch.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                latch.countDown();
            } finally {
                // Runs on every exit path once the client has been built, timeout and interrupt
                // included, so the wakeful intent is completed.
                AlarmLocationReceiver.completeWakefulIntent(intent);
            }
        }
    }

    @Override public void onLocationChanged(Location location) {
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
        client.disconnect();
        client.unregisterConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        client.unregisterConnectionFailedListener(this);

        Coordinates coordinates = new Coordinates(location);
        SendLocationRequest request = new SendLocationRequest(coordinates);

        // After a fix arrives, the latch is counted down only from these callbacks. The worker
        // stays blocked until the send finishes or the wait times out.
        ApplicationController.getInstance()
                .getLocationApi()
                .sendLocation(request, new Callback<EmptyResponse>() {
                    @Override public void failure(RetrofitError error) {
                        com.bugsnag.android.Bugsnag.leaveBreadcrumb("In LocationIntentService");
                        com.bugsnag.android.Bugsnag.notify(error);
                        latch.countDown();
                    }

                    @Override public void success(EmptyResponse emptyResponse, Response response) {
                        latch.countDown();
                    }
                });
    }
}
