// Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services, obfuscated as
// com.google.android.gms.common.a_2): why a client could not connect.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class a_2 {

    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * hasResolution(): no error of the stand-ins can be resolved by the user.
     */
    public boolean a() {
        return false;
    }

    /**
     * startResolutionForResult(Activity, requestCode)
     */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("No resolution");
    }

    /**
     * getErrorCode()
     */
    public int c() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
