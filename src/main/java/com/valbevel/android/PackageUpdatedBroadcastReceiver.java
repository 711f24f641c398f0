package com.valbevel.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * The received intent itself is redirected to GCMRegistrationIntentService, keeping its action and
 * extras, and is started wakefully.
 */
public class PackageUpdatedBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive (Context context, Intent intent) {
        ComponentName component =
                new ComponentName(context.getPackageName(), GCMRegistrationIntentService.class.getName());
        startWakefulService(context, intent.setComponent(component));
    }
}
