// Stand-in for com.facebook.FacebookSdk (Facebook SDK 4). Facebook cannot be reached from here; the
// stand-ins of this package sign in a local account instead (see LoginManager).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
