/*
 * Reads the installed app's version code from the package manager and wraps it in an Observable so
 * it can be zipped with other streams, reporting a failed lookup to Bugsnag and yielding 0.
 */
package com.valbevel.android.ui.intent;

import android.content.pm.PackageManager;

import com.valbevel.android.ApplicationController;
import com.bugsnag.android.Bugsnag;

import rx.Observable;

public class PackageUtils {

    private PackageUtils() {}

    public static Observable<Integer> getUserAppVersion() {
        int userVersion = 0;
        try {
            userVersion = ApplicationController.getInstance()
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ApplicationController.getInstance().getApplicationContext().getPackageName(), 0)
                    .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Bugsnag.notify(e);
        }

        // The version is read when this method runs rather than on subscription, so the Observable
        // replays that value.
        return Observable.just(userVersion);
    }
}
