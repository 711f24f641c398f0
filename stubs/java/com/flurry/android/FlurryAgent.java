// Stand-in for com.flurry.android.FlurryAgent (Flurry Analytics).
// Analytics cannot be sent from here, so events are written to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "Flurry";

    private FlurryAgent() {
    }

    /**
     * setLogEnabled(boolean): Flurry's own log output; the events below are logged either way.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * init(Context, apiKey)
     */
    public static void init(Context context, String apiKey) {
        Log.i(TAG, "init");
    }

    /**
     * logEvent(String)
     */
    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    /**
     * logEvent(String, Map)
     */
    public static void logEvent(String event, Map<String, String> parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }

    /**
     * logEvent(String, Map, timed)
     */
    public static void logEvent(String event, Map<String, String> parameters, boolean timed) {
        Log.i(TAG, (timed ? "timed event " : "event ") + event + " " + parameters);
    }

    /**
     * endTimedEvent(String)
     */
    public static void endTimedEvent(String event) {
        Log.i(TAG, "end timed event " + event);
    }
}
