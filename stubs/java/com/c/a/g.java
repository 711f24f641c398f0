// Stand-in for com.bugsnag.android.Bugsnag (Bugsnag 3.x, obfuscated as com.c.a.g). Crash reports
// cannot be sent from here, so every call is written to the log instead.
package com.c.a;

import android.content.Context;
import android.util.Log;

public final class g {

    private static final String TAG = "Bugsnag";

    private g() {
    }

    /**
     * init(Context)
     */
    public static void a(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    /**
     * notify(Throwable)
     */
    public static void a(Throwable exception) {
        Log.w(TAG, "notify", exception);
    }

    /**
     * setContext(String)
     */
    public static void a(String context) {
        Log.i(TAG, "context " + context);
    }

    /**
     * setUser(id, email, name)
     */
    public static void a(String id, String email, String name) {
        Log.i(TAG, "user " + id + " " + email + " " + name);
    }

    /**
     * leaveBreadcrumb(String)
     */
    public static void b(String message) {
        Log.i(TAG, "breadcrumb " + message);
    }
}
