/*
 * Reports whether Google Play services can be used on the device. When the failure is one the user
 * can resolve, it also shows the library's error dialog before returning false.
 */
package com.valbevel.android.ui.map;

import android.app.Activity;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayChecker {


    public static boolean isGooglePlayAvailable(Activity context) {
        boolean isAvailable = false;
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 means the services are available
        if (result == 0) {
            isAvailable = true;
        } else {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                GoogleApiAvailability.getInstance().showErrorDialogFragment(
                        context,
                        result, 111);
            }
        }
        return isAvailable;
    }

}
