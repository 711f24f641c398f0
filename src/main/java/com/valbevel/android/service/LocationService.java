/*
 * Produces a single device location, or null after a timeout, for callers such as the API
 * services. It requests the fine-location permission if missing and records each non-null result
 * in LocationRepository.
 */
package com.valbevel.android.service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.support.v4.app.ActivityCompat;

import com.valbevel.android.repository.LocationRepository;
import com.valbevel.android.ui.home.HomeActivity;
import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;

public class LocationService {

    private ReactiveLocationProvider locationProvider;
    private Context context;

    public LocationService(Context context) {
        this.context = context;
    }

    public Observable<Location> getLocationObservable() {
        String[] permissions = { Manifest.permission.ACCESS_FINE_LOCATION };
        // The context must be an Activity for this cast; the permission request is not awaited, so
        // the first call may run before permission is granted.
        if (!HomeActivity.hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(
                (Activity) context,
                permissions,
                1);
        }

        // RxJava Location
        locationProvider = new ReactiveLocationProvider(context);
        // One update is enough, because only the first emitted location is used.
        LocationRequest locationRequest = LocationRequest.create().setPriority(100).setNumUpdates(1).setInterval(100L);
        // Fall back to a fresh location request on error, and to null after a short timeout
        return locationProvider.getLastKnownLocation()
            .single()
            .onErrorResumeNext(throwable -> locationProvider.getUpdatedLocation(locationRequest))
            .first()
            .timeout(3, TimeUnit.SECONDS, Observable.just((Location) null))
            .doOnNext(location -> LocationRepository.setLatestLocation(location));
    }
}
