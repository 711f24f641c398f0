package com.valbevel.android;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Target of the repeating location alarm set by GcmIntentService. Starts LocationIntentService
 * under a wake lock; the service releases it with completeWakefulIntent.
 */
public class AlarmLocationReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, LocationIntentService.class).putExtras(intent));
    }
}
