package com.valbevel.android;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbevel.android.jobs.UploadProductJob;
import com.valbevel.android.jobs.ui.core.UploadEventJob;
import com.valbevel.android.jobs.ui.core.UploadMomentJob;
import com.orhanobut.logger.Logger;

/**
 * Handles the Retry action of failed-upload notifications. The type extra decides which upload job
 * is built for the id.
 */
public class RetryUploadBroadcastReceiver extends BroadcastReceiver {

    public interface Extras {
        String id = "RetryUploadBroadcastReceiver.id";
        String type = "RetryUploadBroadcastReceiver.type";
    }

    public interface Type {
        String product = "product";
        String moment = "moment";
        String event = "event";
    }

    public static PendingIntent getRetryUploadingMomentIntent(Context context, int notificationId) {
        Intent intentAction = new Intent(context, RetryUploadBroadcastReceiver.class);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.id, notificationId);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.type, RetryUploadBroadcastReceiver.Type.moment);
        intentAction.setAction(RetryUploadBroadcastReceiver.Type.moment);

        // The request code is the notification id. PendingIntent matching ignores extras, so the
        // moment intent carries its own action to keep it apart from a product or event intent
        // for the same id.
        return PendingIntent.getBroadcast(context, notificationId, intentAction, 0);
    }

    public static PendingIntent getRetryUploadingEventIntent(Context context, int notificationId) {
        Intent intentAction = new Intent(context, RetryUploadBroadcastReceiver.class);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.id, notificationId);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.type, RetryUploadBroadcastReceiver.Type.event);
        intentAction.setAction(RetryUploadBroadcastReceiver.Type.event);

        return PendingIntent.getBroadcast(context, notificationId, intentAction, 0);
    }

    public static PendingIntent getRetryUploadingProductIntent(Context context, int notificationId) {
        Intent intentAction = new Intent(context, RetryUploadBroadcastReceiver.class);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.id, notificationId);
        intentAction.putExtra(RetryUploadBroadcastReceiver.Extras.type, RetryUploadBroadcastReceiver.Type.product);

        return PendingIntent.getBroadcast(context, notificationId, intentAction, 0);
    }

    private void reuploadMoment (int momentId) {
        Logger.d("RE-UPLOAD MOMENT");
        ApplicationController.getInstance().getJobManager().addJobInBackground(new UploadMomentJob(momentId));
    }

    private void reuploadProduct (int productId) {
        Logger.d("RE-UPLOAD PRODUCT");
        ApplicationController.getInstance().getJobManager().addJobInBackground(new UploadProductJob(productId));
    }

    @Override
    public void onReceive (Context context, Intent intent) {
        // A missing id extra reads as 0.
        int id = intent.getExtras().getInt(RetryUploadBroadcastReceiver.Extras.id);
        String type = intent.getExtras().getString(RetryUploadBroadcastReceiver.Extras.type);

        // Any other type value matches no case, and nothing is done.
        switch (type) {
            case RetryUploadBroadcastReceiver.Type.product:
                reuploadProduct(id);
                break;
            case RetryUploadBroadcastReceiver.Type.moment:
                reuploadMoment(id);
                break;
            case RetryUploadBroadcastReceiver.Type.event:
                ApplicationController.getInstance().getJobManager().addJobInBackground(new UploadEventJob(id));
                break;
        }
    }
}
