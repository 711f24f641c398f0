// Stand-in for com.crashlytics.android.Crashlytics (the Crashlytics kit of Fabric). Crash reports
// cannot be sent from here, so they are written to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
