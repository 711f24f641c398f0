package com.valbevel.android;

import android.app.IntentService;
import android.content.Intent;

import com.c.a.g;
import com.j.a.b_2;
import com.k.a.a.k;

/**
 * Runs on the IntentService worker thread, so the blocking network calls in GCMRegistration are
 * allowed here.
 */
public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        b_2.a("START GCM REGISTRATION SERVICE");
        ApplicationController.getInstance().getJobManager().a(k.ALL, "GCMRegistrationJob");
        try {
            // Failures are only logged, so the wake lock release below runs whether or not
            // registration succeeded.
            GCMRegistration.execute();
        } catch (Exception e) {
            b_2.a("GCM Registration failed");
            g.b("GCM intent service failed");
            g.a(e);
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        PackageUpdatedBroadcastReceiver.completeWakefulIntent(intent);
        // Both BootReceiver and PackageUpdatedBroadcastReceiver start this service, so a release
        // is attempted for each.
        BootReceiver.completeWakefulIntent(intent);
        b_2.a("END GCM REGISTRATION SERVICE");
    }
}
