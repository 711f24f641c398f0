/*
 * Worker-thread service that cancels every queued job tagged GCMRegistrationJob and then runs
 * GCMRegistration once. Failures are reported to Bugsnag, not rethrown, and the wake lock is
 * released afterwards either way.
 */
package com.valbevel.android;

import android.app.IntentService;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;
import com.path.android.jobqueue.TagConstraint;

public class GCMRegistrationIntentService extends IntentService {

    public GCMRegistrationIntentService() {
        super("GCMRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d("START GCM REGISTRATION SERVICE");
        ApplicationController.getInstance().getJobManager().cancelJobs(TagConstraint.ALL, "GCMRegistrationJob");
        try {
            GCMRegistration.execute();
        } catch (Exception e) {
            Logger.d("GCM Registration failed");
            Bugsnag.leaveBreadcrumb("GCM intent service failed");
            Bugsnag.notify(e);
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        PackageUpdatedBroadcastReceiver.completeWakefulIntent(intent);
        // Either receiver may have started this service; completeWakefulIntent is static and
        // returns false when the intent holds no wake lock.
        BootReceiver.completeWakefulIntent(intent);
        Logger.d("END GCM REGISTRATION SERVICE");
    }
}
