/*
 * Ends background location tracking: GcmIntentService schedules this receiver 20 minutes after a
 * send_location push, and on receipt it cancels the repeating AlarmLocationReceiver alarm along
 * with its PendingIntent.
 */
package com.valbevel.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.valbevel.android.ui.RequestCodes;

public class LocationCancelBroadcastReceiver extends BroadcastReceiver {
    public LocationCancelBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("IN CANCEL");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The same intent and request code that GcmIntentService uses let AlarmManager.cancel
        // match the repeating alarm; FLAG_CANCEL_CURRENT also returns a non-null PendingIntent
        // when none existed.
        final PendingIntent alarmIntent = PendingIntent.getBroadcast(context, RequestCodes.BROADCAST_LOCATION,
                new Intent(context, AlarmLocationReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);

        if (null != alarmManager) {
            alarmManager.cancel(alarmIntent);
        }
        // Gone too, so the next send_location push finds no alarm and sets a new one.
        alarmIntent.cancel();

        Logger.d("IN CANCEL DONE");
    }
}
