package com.valbevel.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.bugsnag.android.Bugsnag;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class PushNotificationUtils {
    /**
     * Uses the application context, so these static helpers hold no Activity.
     */
    private static Context getApplicationContext () {
        return ApplicationController.getInstance().getApplicationContext();
    }

    /**
     * An image fetch that throws IOException or IllegalStateException is logged. The notification
     * is then built without a large icon.
     */
    private static NotificationCompat.Builder getNotificationBuilder (Context context, String title, String message, String image, PendingIntent resultIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getResources().getColor(R.color.primary))
                .setContentTitle(title)
                .setVibrate(new long[] { 0, 1000 })
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        // A null or empty image skips the fetch.
        if (StringUtils.isNotNullOrEmpty(image)) {
            try {
                Bitmap img = Picasso.with(context)
                        .load(Resize.of(image).thumb().build())
                        .get();

                builder.setLargeIcon(img);

            } catch (IOException e) {
                Logger.d("Error fetching image for GCM");
                Bugsnag.leaveBreadcrumb("Error fetching image for GCM");
                Bugsnag.notify(e);
            } catch (IllegalStateException e) {
                Logger.d("Invalid image from GCM " + image);
                Bugsnag.leaveBreadcrumb("Invalid GCM image " + image);
                Bugsnag.notify(e);
            }
        }

        // A null resultIntent leaves the notification with no tap action.
        if (resultIntent != null) {
            builder.setContentIntent(resultIntent);
        }

        builder.setAutoCancel(true);

        return builder;
    }

    private static PendingIntent getRetryAction (Context context, long id) {
        Intent intentAction = new Intent(context, RetryUploadBroadcastReceiver.class);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.id, id);

        // The cast keeps only the low 32 bits of id. With flags 0, an existing PendingIntent for
        // the same request code and intent is returned unchanged, including its first extras.
        return PendingIntent.getBroadcast(context, (int) id, intentAction, 0);
    }

    /**
     * The notification is posted under (int) id. A SecurityException while posting is logged and
     * dropped.
     */
    public static void sendNotification (Context context, long id, String title, String message, String image, PendingIntent resultIntent, boolean isFlexible) {
        NotificationManager manager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = getNotificationBuilder(context, title, message, image, resultIntent);

        try {
            if (isFlexible) {
                // Shows an indeterminate progress bar, which the callers use for uploads still
                // running.
                builder.setProgress(0, 0, true);
            }

            Notification notification = builder.build();

            // Posting with an id that is already showing replaces that notification instead of
            // adding another.
            manager.notify((int)id, notification);

        } catch (SecurityException e) {

            Bugsnag.leaveBreadcrumb("GcmIntentService notification SecurityException");
            Logger.d("Security Exception trying to display notification");
            Bugsnag.notify(e);
        }
    }

    public static void setUploadingEvent (long id) {
        PushNotificationUtils.sendNotification(
                ApplicationController.getInstance().getApplicationContext(),
                id,
                "Uploading Event",
                "Uploading Event to Marketplace",
                null,
                null,
                true);
    }

    public static void setUploadingEventFailedNotification (int id) {
        NotificationManager manager =  (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                getNotificationBuilder(
                        getApplicationContext(),
                        "Event Upload Failed",
                        "Upload to Marketplace failed.",
                        null,
                        null);

        // The notification id is also the id the Retry action uploads again, so it must equal the
        // upload's id.
        builder.addAction(R.drawable.ic_retry, "Retry",
                RetryUploadBroadcastReceiver.getRetryUploadingEventIntent(getApplicationContext(), id));

        try {
            Notification notification = builder.build();
            manager.notify(id, notification);
        } catch (SecurityException e) {

            Bugsnag.leaveBreadcrumb("GcmIntentService notification SecurityException");
            Logger.d("Security Exception trying to display notification");
            Bugsnag.notify(e);
        }
    }

    public static void setUploadingEventFinishedNotification (int id) {
        PushNotificationUtils.sendNotification(
                getApplicationContext(),
                id,
                "Upload Finished",
                "Event successfully uploaded to Marketplace",
                null,
                null,
                false);
    }

    public static void setUploadingFailedNotification (int id) {
        NotificationManager manager =  (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                getNotificationBuilder(
                        getApplicationContext(),
                        "Upload Failed",
                        "Upload to Marketplace failed.",
                        null,
                        null);

        builder.addAction(R.drawable.ic_retry, "Retry",
                RetryUploadBroadcastReceiver.getRetryUploadingProductIntent(getApplicationContext(), id));

        try {
            Notification notification = builder.build();
            manager.notify(id, notification);
        } catch (SecurityException e) {

            Bugsnag.leaveBreadcrumb("GcmIntentService notification SecurityException");
            Logger.d("Security Exception trying to display notification");
            Bugsnag.notify(e);
        }
    }

    /**
     * The notification uses id, while the tap intent uses productId as its request code.
     * FLAG_ONE_SHOT makes that intent usable only once.
     */
    public static void setUploadingFinishedNotification (long id, int productId) {
        Intent resultIntent = new Intent(getApplicationContext(), BrowseActivity.class);
        // If BrowseActivity is already in the task, the activities above it are closed.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("BrowseActivity.View", 10);
        resultIntent.putExtra("BrowseActivity.ProductId", productId);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        // The parent stack gives the opened activity a back stack leading through BrowseActivity's
        // declared parents.
        stackBuilder.addParentStack(BrowseActivity.class).addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(productId, PendingIntent.FLAG_ONE_SHOT);

        PushNotificationUtils.sendNotification(getApplicationContext(),
                id,
                "Uploading Finished",
                "Upload finished. Tap to View",
                null,
                resultPendingIntent,
                false);
    }

    public static void setUploadingMoment (int id) {
        PushNotificationUtils.sendNotification(
                ApplicationController.getInstance().getApplicationContext(),
                id,
                "Uploading Moment",
                "Uploading Moment to Marketplace",
                null,
                null,
                true);
    }

    public static void setUploadingMomentFailedNotification (int id) {
        NotificationManager manager =  (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder =
                getNotificationBuilder(
                        getApplicationContext(),
                        "Moment Upload Failed",
                        "Upload to Marketplace failed.",
                        null,
                        null);

        builder.addAction(R.drawable.ic_retry, "Retry",
                RetryUploadBroadcastReceiver.getRetryUploadingMomentIntent(getApplicationContext(), id));

        try {
            Notification notification = builder.build();
            manager.notify(id, notification);
        } catch (SecurityException e) {
            Bugsnag.leaveBreadcrumb("GcmIntentService notification SecurityException");
            Logger.d("Security Exception trying to display notification");
            Bugsnag.notify(e);
        }
    }

    public static void setUploadingMomentFinishedNotification (int id) {
        PushNotificationUtils.sendNotification(
                getApplicationContext(),
                id,
                "Upload Finished",
                "Moment successfully uploaded to Marketplace",
                null,
                null,
                false);
    }

    public static void setUploadingProductNotification (long id) {
        PushNotificationUtils.sendNotification(
                ApplicationController.getInstance().getApplicationContext(),
                id,
                "Uploading Item",
                "Uploading Item to Marketplace",
                null,
                null,
                true);
    }

    /**
     * Builds an android.resource URI to the raw alert_sound resource by its numeric id.
     */
    private String getNotificationPath () {
        return "android.resource://" +
                ApplicationController.getInstance().getPackageName() +
                "/" + R.raw.alert_sound;
    }

}
