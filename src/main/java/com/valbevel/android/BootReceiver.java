package com.valbevel.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * After boot, passes the received intent to GCMRegistrationIntentService under a wake lock. The
 * service releases the lock with completeWakefulIntent.
 */
public class BootReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GCMRegistrationIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMRegistrationIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
    }
}
