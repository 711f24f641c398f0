// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services): the
// stand-ins of com.google.android.gms are always available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /**
     * SERVICE_MISSING (1), SERVICE_VERSION_UPDATE_REQUIRED (2), SERVICE_DISABLED (3) and
     * SERVICE_INVALID (9) are the errors the user can fix.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
