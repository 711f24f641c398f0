/*
 * Decides where the launcher goes by combining two checks: the server's Android status, filled in
 * with the installed version code, and a single location-settings check. attachView builds both
 * observables. checkVersion zips them, holds the result one second, then on the main thread tells
 * the view to force an update, ask for location, or continue. An error in either stream is
 * reported and still lets the user continue. onPause cancels the running check, and onResume
 * queues a background token/location job.
 */
package com.valbevel.android.ui.launcher;

import android.support.v4.util.Pair;

import com.valbevel.android.jobs.background.api.UpdateTokenLocationJob;
import com.valbevel.android.network.responses.core.StatusResponse;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.intent.PackageUtils;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsResult;

import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class LauncherPresenter extends BasePresenter<LauncherPresenter.View> {

    /**
     * Subscribed again by each checkVersion call.
     */
    private Observable<StatusResponse.AndroidStatus> appStatusObservable;
    private ReactiveLocationProvider locationProvider;
    private Observable<LocationSettingsResult> locationUpdatesObservable;
    /**
     * The latest checkVersion subscription; it is overwritten on each call and cancelled in
     * onPause.
     */
    private Subscription sub;

    @Override
    public void attachView(LauncherPresenter.View view) {
        super.attachView(view);

        locationProvider = new ReactiveLocationProvider(getApplicationContext());
        // priority 102: balanced power accuracy
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(102).setNumUpdates(1).setInterval(100L);
        locationUpdatesObservable =
                locationProvider.checkLocationSettings(new com.google.android.gms.location.LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build());

        // zipWith pairs the status response with the locally read version code so the status
        // carries userVersion. If nothing arrives within 3 seconds, the timeout emits a
        // NullAndroidStatus instead, so a slow server lets the user in rather than blocking.
        appStatusObservable = getCoreApi().getStatus()
                .map(response -> response.androidStatus)
                .zipWith(PackageUtils.getUserAppVersion(), (androidStatus, integer) -> {
                    // Set the user's installed version number
                    androidStatus.userVersion = integer;
                    return androidStatus;
                })
                .timeout(3L, TimeUnit.SECONDS, Observable.just(
                        new NullAndroidStatus()))
                .subscribeOn(Schedulers.io());
    }

    public void checkVersion() {
        // Shows the loading state before subscribing, so every check starts from a clean UI.
        view.showLoadingAppStatus();
        // zip emits once both streams have produced a value. The pair is then held for one second
        // and delivered on the main thread, because every View method changes UI.
        sub = Observable.zip(
                appStatusObservable,
                locationUpdatesObservable,
                (androidStatus, locationSettingsResponse) -> new Pair<>(androidStatus, locationSettingsResponse))
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // The version is checked first, so an outdated app is blocked even when
                    // location is off.
                    if (pair.first.isOutOfDate()) {
                        view.alertAppVersionOutdated();
                    } else {
                        // Any status code other than 6, including success, lets the user continue.
                        Status locationSettingsStatus = pair.second.getStatus();
                        // status code 6: resolution required
                        if (locationSettingsStatus.getStatusCode() == 6) {
                            view.alertEnableLocation(pair.second.getStatus());
                        } else {
                            view.continueToApp();
                        }
                    }
                }, throwable -> {
                    // Covers failures the timeout fallback does not, such as a status request
                    // error or a location check error.
                    Bugsnag.notify(throwable);
                    view.continueToApp();
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause before any checkVersion call.
        if (sub != null) sub.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued on every resume, so each return to the launcher requests another update.
        getJobManager()
                .addJobInBackground(new UpdateTokenLocationJob());
    }

    /**
     * Fallback emitted on timeout; it never reports out of date, so the check proceeds to
     * location.
     */
    public static class NullAndroidStatus extends StatusResponse.AndroidStatus {
        @Override
        public boolean isOutOfDate() {
            return false;
        }
    }

    /**
     * Implemented by LauncherActivity. checkVersion calls showLoadingAppStatus, then one of the
     * other three per result.
     */
    public interface View {
        void showLoadingAppStatus();
        void alertAppVersionOutdated();
        void alertEnableLocation(Status status);
        void continueToApp();
    }
}
