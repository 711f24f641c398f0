// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services,
// obfuscated as com.google.android.gms.common.c_2): the stand-ins are always available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class c_2 {

    private static final c_2 instance = new c_2();

    private c_2() {
    }

    /**
     * getInstance()
     */
    public static c_2 a() {
        return instance;
    }

    /**
     * isGooglePlayServicesAvailable(Context)
     */
    public int a(Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    }

    /**
     * showErrorDialogFragment(Activity, errorCode, requestCode): there is never an error to show.
     */
    public boolean a(Activity activity, int errorCode, int requestCode) {
        return false;
    }
}
