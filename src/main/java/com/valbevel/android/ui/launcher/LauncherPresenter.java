package com.valbevel.android.ui.launcher;

import android.support.v4.g.h;

import com.valbevel.android.jobs.background.api.UpdateTokenLocationJob;
import com.valbevel.android.network.responses.core.StatusResponse;
import com.valbevel.android.ui.BasePresenter;
import com.valbevel.android.ui.intent.PackageUtils;
import com.c.a.g;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.i;

import java.util.concurrent.TimeUnit;

import pl.a.a.a.a_2;

import rx.b_2;
import rx.f.d_2;
import rx.g_2;

public class LauncherPresenter extends BasePresenter<LauncherPresenter.View> {

    private b_2<StatusResponse.AndroidStatus> appStatusObservable;
    private a_2 locationProvider;
    private b_2<i> locationUpdatesObservable;
    private g_2 sub;

    @Override
    public void attachView(LauncherPresenter.View view) {
        super.attachView(view);

        locationProvider = new a_2(getApplicationContext());
        // priority 102: balanced power accuracy
        LocationRequest locationRequest = LocationRequest.a()
                .a(102).b(1).a(100L);
        locationUpdatesObservable =
                locationProvider.a(new com.google.android.gms.location.h.a_2().a(locationRequest).a(true).a());

        appStatusObservable = getCoreApi().getStatus()
                .c(response -> response.androidStatus)
                .a(PackageUtils.getUserAppVersion(), (androidStatus, integer) -> {
                    // Set the user's installed version number
                    androidStatus.userVersion = integer;
                    return androidStatus;
                })
                .a(3L, TimeUnit.SECONDS, b_2.a(
                        new NullAndroidStatus()))
                .b(d_2.b());
    }

    public void checkVersion() {
        // Shown first so any store click handler from an earlier outdated result is removed before
        // the new check starts.
        view.showLoadingAppStatus();
        sub = b_2.a(
                appStatusObservable,
                locationUpdatesObservable,
                (androidStatus, locationSettingsResponse) -> new h<>(androidStatus, locationSettingsResponse))
                .b(1L, TimeUnit.SECONDS)
                .a(rx.a.b.a_2.a())
                .a(pair -> {
                    // The version check comes first: an outdated app never reaches the location
                    // settings check.
                    if (pair.a.isOutOfDate()) {
                        view.alertAppVersionOutdated();
                    } else {
                        Status locationSettingsStatus = pair.b.a();
                        // status code 6: resolution required
                        if (locationSettingsStatus.f() == 6) {
                            view.alertEnableLocation(pair.b.a());
                        } else {
                            view.continueToApp();
                        }
                    }
                }, throwable -> {
                    // Any error still lets the user into the app instead of leaving them on the
                    // launcher.
                    g.a(throwable);
                    view.continueToApp();
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // sub is null until checkVersion has run at least once.
        if (sub != null) sub.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        getJobManager()
                .b(new UpdateTokenLocationJob());
    }

    /**
     * Always reports up to date, so a NullAndroidStatus never triggers the update dialog.
     */
    public static class NullAndroidStatus extends StatusResponse.AndroidStatus {
        @Override
        public boolean isOutOfDate() {
            return false;
        }
    }

    /**
     * continueToApp finishes the launcher activity, so it must be the last call made on the view.
     */
    public interface View {
        void showLoadingAppStatus();
        void alertAppVersionOutdated();
        void alertEnableLocation(Status status);
        void continueToApp();
    }
}
