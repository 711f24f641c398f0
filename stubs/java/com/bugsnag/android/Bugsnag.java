// Stand-in for com.bugsnag.android.Bugsnag (Bugsnag 3.x). Crash reports
// cannot be sent from here, so every call is written to the log instead.
package com.bugsnag.android;

import android.content.Context;
import android.util.Log;

public final class Bugsnag {

    private static final String TAG = "Bugsnag";

    private Bugsnag() {
    }

    /**
     * init(Context)
     */
    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    /**
     * notify(Throwable)
     */
    public static void notify(Throwable exception) {
        Log.w(TAG, "notify", exception);
    }

    /**
     * setContext(String)
     */
    public static void setContext(String context) {
        Log.i(TAG, "context " + context);
    }

    /**
     * setUser(id, email, name)
     */
    public static void setUser(String id, String email, String name) {
        Log.i(TAG, "user " + id + " " + email + " " + name);
    }

    /**
     * leaveBreadcrumb(String)
     */
    public static void leaveBreadcrumb(String message) {
        Log.i(TAG, "breadcrumb " + message);
    }
}
