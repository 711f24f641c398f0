// Stand-in for com.flurry.android.FlurryAgent (Flurry Analytics, obfuscated as com.e.a.a_2).
// Analytics cannot be sent from here, so events are written to the log.
package com.e.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a_2 {

    private static final String TAG = "Flurry";

    private a_2() {
    }

    /**
     * setLogEnabled(boolean): Flurry's own log output; the events below are logged either way.
     */
    public static void a(boolean enabled) {
    }

    /**
     * init(Context, apiKey)
     */
    public static void a(Context context, String apiKey) {
        Log.i(TAG, "init");
    }

    /**
     * logEvent(String)
     */
    public static void a(String event) {
        Log.i(TAG, "event " + event);
    }

    /**
     * logEvent(String, Map)
     */
    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }

    /**
     * logEvent(String, Map, timed)
     */
    public static void a(String event, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, (timed ? "timed event " : "event ") + event + " " + parameters);
    }

    /**
     * endTimedEvent(String)
     */
    public static void b(String event) {
        Log.i(TAG, "end timed event " + event);
    }
}
