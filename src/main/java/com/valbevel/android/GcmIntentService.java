/*
 * Handles incoming GCM push intents on a worker thread. onHandleIntent reads the message type and
 * extras, drops messages meant for another user, and routes on the operation extra either to start
 * background location alarms or to post a notification whose tap opens an order, chat, home or
 * product-comment screen. sendNotification builds every notification the same way, with an
 * optional large icon fetched synchronously through Picasso and a HomeActivity fallback when no
 * PendingIntent is given. Each return path ends in end(), which releases the wake lock taken by
 * the receiver that started the service.
 */
package com.valbevel.android;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valbevel.android.infrastructure.utils.Resize;
import com.valbevel.android.infrastructure.utils.StringUtils;
import com.valbevel.android.models.OrderIdentifier;
import com.valbevel.android.ui.RequestCodes;
import com.valbevel.android.ui.browse.BrowseActivity;
import com.valbevel.android.ui.home.HomeActivity;
import com.valbevel.android.ui.order.OrderActivity;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a partial wake lock for
 * this service while the service does its work. When the service is finished, it calls
 * {@code completeWakefulIntent()} to release the wake lock.
 */
public class GcmIntentService extends IntentService {
    public static final String TAG = "GcmIntentService";
    /**
     * Fetched again on each sendNotification call.
     */
    private NotificationManager notificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Called on every way out of onHandleIntent; skipping it would leave the receiver's wake lock
     * held.
     */
    private void end(Intent intent) {
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds the android.resource URI that sendNotification sets as the notification sound.
     */
    private String getNotificationPath() {
        return "android.resource://" + ApplicationController.getInstance().getPackageName() + "/2131165185";
    }

    /**
     * Returns null when orderId is 0 or negative, and callers then post nothing. Using orderId as
     * the request code keeps each order's PendingIntent distinct. FLAG_ONE_SHOT lets it fire once;
     * FLAG_UPDATE_CURRENT replaces the extras of an earlier chat PendingIntent with the same code.
     * The order id is stored under the key ARG_STORE_ID.
     */
    private PendingIntent getOrderPagePendingIntent(int orderId) {
        if (orderId > 0) {
            Logger.d("NEW ORDER INTENT " + orderId);

            Intent orderIntent = new Intent(this, OrderActivity.class);
            orderIntent.putExtra("ARG_STORE_ID", orderId);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(OrderActivity.class)
                    .addNextIntent(orderIntent);
            // Building through the parent stack means pressing back from OrderActivity goes to its
            // declared parent rather than leaving the app.
            return stackBuilder.getPendingIntent(orderId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return null;
    }

    // Put the message into a notification and post it.
    private void sendNotification(int id, String title, String message) {
        // Used for send_error and deleted_messages with id -1, so each such notification replaces
        // the previous one.
        sendNotification(id, title, message, null, null);
    }

    private void sendNotification(int id, String title, String message, String picture, PendingIntent intent) {
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        // With no intent, a tap opens HomeActivity and CLEAR_TOP drops any activities above an
        // existing instance; request code 0 and no flags make every fallback resolve to the same
        // PendingIntent.
        if (intent == null) {
            Intent notificationIntent = new Intent(this, HomeActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        }

        // The vibration pattern {0, 1000} starts at once and vibrates for one second; BigTextStyle
        // lets a long message expand past one line.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getResources().getColor(R.color.primary))
                .setSound(Uri.parse(getNotificationPath()))
                .setContentTitle(title)
                .setVibrate(new long[]{0, 1000})
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);

        // Picasso's get() downloads on the calling thread, which works here because onHandleIntent
        // runs on the service's worker thread; on failure the notification is still posted without
        // a large icon.
        if (StringUtils.isNotNullOrEmpty(picture)) {
            try {
                Bitmap hero = Picasso.with(this)
                        .load(Resize.of(picture).thumb().build())
                        .get();
                mBuilder.setLargeIcon(hero);
            } catch (IOException e) {
                Logger.d("Error fetching image for GCM");
                Bugsnag.leaveBreadcrumb("Error fetching image for GCM");
                Bugsnag.notify(e);
            } catch (IllegalStateException e) {
                Logger.d("Invalid image from GCM " + picture);
                Bugsnag.leaveBreadcrumb("Invalid GCM image " + picture);
                Bugsnag.notify(e);
            }
        }


        mBuilder.setContentIntent(intent);
        // Tapping dismisses the notification.
        mBuilder.setAutoCancel(true);
        // A SecurityException from notify is reported instead of crashing, so end still runs
        // afterwards.
        try {
            notificationManager.notify(id, mBuilder.build());
        } catch (SecurityException e) {
            Bugsnag.leaveBreadcrumb("GcmIntentService notification SecurityException");
            Logger.d("Security Exception trying to display notification");
            Bugsnag.notify(e);
        }
    }

    /**
     * Each call moves the stop alarm to 20 minutes after the latest send_location push, then
     * starts the repeating location alarm only if none exists, so repeated pushes extend tracking
     * without stacking alarms.
     */
    private void setUpLocationAlarms() {
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent locIntent = new Intent(this, AlarmLocationReceiver.class);
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when there is
        // none, which is how an already scheduled alarm is detected.
        final PendingIntent alarmCheck = PendingIntent.getBroadcast(this, RequestCodes.BROADCAST_LOCATION, locIntent, PendingIntent.FLAG_NO_CREATE);

        Intent cancelLocIntent = new Intent(this, LocationCancelBroadcastReceiver.class);
        // Shares the request code with the location alarm but targets another receiver, so the two
        // PendingIntents stay distinct; CANCEL_CURRENT replaces any earlier one.
        PendingIntent cancel = PendingIntent.getBroadcast(this, RequestCodes.BROADCAST_LOCATION, cancelLocIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // stop the location tracking once the total tracking time has passed
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + C.BACKGROUND_LOCATION_TOTAL_TIME, cancel);

        if (alarmCheck == null) {
            Logger.d("SET NEW LOCATION ALARM");

            //if it wasn't already set then we set a randomly timed alarm
            PendingIntent locationIntent = PendingIntent.getBroadcast(this, RequestCodes.BROADCAST_LOCATION, locIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // rand is in [0, 1) and scaled by 1000 * 60,000 * 2. For example, 0.5 gives 60,000,000
            // ms. The value is added to the current elapsed-realtime as the first trigger time.
            Double rand = Math.random();
            rand *= C.SECONDS;
            rand *= C.MINUTES;
            rand *= 2;
            // Repeats every 180,000 ms until LocationCancelBroadcastReceiver cancels it.
            mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + rand.longValue(), C.BACKGROUND_LOCATION_INTERVAL, locationIntent);
        } else {
            Logger.d("LOCATION ALARM ALREADY EXIST");
        }
        Logger.d("LOCATION ALARM SET");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
            Log.i(TAG, "Received: " + extras.toString());

            // Both service-level message types post with id -1 and the HomeActivity fallback.
            if ("send_error".equals(messageType)) {
                sendNotification(-1, "error", "Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                sendNotification(-1, "deleted", "Deleted messages on server: " + extras.toString());
            } else if ("gcm".equals(messageType)) {

                String title = extras.getString(Extras.title);
                String message = extras.getString(Extras.message);
                String operation = extras.getString(Extras.operation);
                String picture = extras.getString(Extras.image);
                // A missing order_id defaults to "0", and order-page notifications then post
                // nothing.
                String orderIdStr = extras.getString(Extras.orderId, "0");
                String intendedUser = extras.getString(Extras.intendedUser);
                String chatroomId = extras.getString(Extras.chatroomId);

                int orderId = 0;
                // Stays -1 when user_id is missing or not a number, since parseLong throws for
                // both; the check below then drops the message unless the app's own user id is
                // also -1.
                long userId = -1;
                try {
                    userId = Long.parseLong(intendedUser);
                } catch (Exception e) {
                    Bugsnag.leaveBreadcrumb(extras.toString());
                    Bugsnag.notify(e);
                }

                // Pushes addressed to another account are discarded.
                if (userId != ApplicationController.getInstance().getUserId_2()) {
                    //nothing to do, user is wrong
                    end(intent);
                    return;
                }

                try {
                    // An unparsable order_id leaves orderId at 0.
                    orderId = Integer.parseInt(orderIdStr);
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }

                // The constant is the receiver of equals, so a missing operation_id falls through
                // to the final else and posts a generic notification.
                if (Operations.sendLocation.equals(operation)) {

                    setUpLocationAlarms();

                } else if (Operations.newOrder.equals(operation)) {
                    // The order id is both notification id and request code, so a later push for
                    // the same order replaces the earlier notification.
                    PendingIntent intent1 = getOrderPagePendingIntent(orderId);
                    if (intent1 != null) {
                        sendNotification(orderId, title, message, picture, intent1);
                    }

                } else if (Operations.meetupReminder.equals(operation)) {
                    PendingIntent intent1 = getOrderPagePendingIntent(orderId);
                    if (intent1 != null) {
                        sendNotification(orderId, title, message, picture, intent1);
                    }
                } else if (Operations.newMessage.equals(operation)) {
                    // No notification while the user is already viewing this chat room.
                    if (ApplicationController.getInstance().getPageChatId().equals(chatroomId)) {
                        end(intent);
                        return;
                    }

                    String buyer = extras.getString(Extras.buyerId);
                    String store = extras.getString(Extras.storeId);
                    String order_type = extras.getString(Extras.orderType);
                    long buyerId;
                    int storeId;
                    try {
                        buyerId = Long.parseLong(buyer);
                        storeId = Integer.parseInt(store);
                    } catch (Exception e) {
                        Bugsnag.notify(e);
                        end(intent);
                        return;
                    }

                    // The sum of buyer and store ids serves as notification id and request code;
                    // buyer 1200 and store 34 give 1234.
                    orderId = (int) (buyerId + storeId);
                    Log.i("Received ", "Received: " + " " + buyerId + " " + storeId);

                    Intent orderIntent = OrderActivity.getIntent(this, new OrderIdentifier(buyerId, storeId, order_type));
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(OrderActivity.class)
                            .addNextIntent(orderIntent);
                    PendingIntent pendingIntent = stackBuilder.getPendingIntent(orderId, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                    sendNotification(orderId, title, message, picture, pendingIntent);
                } else if (Operations.cancelledOrder.equals(operation)) {
                    Intent cancelIntent = new Intent(this, HomeActivity.class);
                    // These extras ask HomeActivity for the transactions screen with exit state 3.
                    cancelIntent.putExtra("HomeActivity.mainScreen", "transactions");
                    cancelIntent.putExtra("HomeActivity.orderExitState", 3);
                    cancelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, cancelIntent, PendingIntent.FLAG_ONE_SHOT);

                    // orderId is 0 here when the push carries no order_id.
                    sendNotification(orderId, title, message, picture, pendingIntent);
                } else if (Operations.newComment.equals(operation)) {
                    String productIdString = extras.getString(Extras.productId, "0");
                    int productId = 0;
                    try {
                        productId = Integer.parseInt(productIdString);
                    } catch (Exception e) {
                        Bugsnag.leaveBreadcrumb("Could not parse product id from new comment push");
                        Bugsnag.notify(e);
                    }
                    // A missing or unparsable product id drops the push without a notification.
                    if (productId == 0) {
                        end(intent);
                        return;
                    }
                    Intent commentIntent = new Intent(this, BrowseActivity.class);
                    commentIntent.putExtra("BrowseActivity.View", 10);
                    commentIntent.putExtra("BrowseActivity.ProductId", productId);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                    stackBuilder.addParentStack(BrowseActivity.class)
                            .addNextIntent(commentIntent);
                    // The product id as request code gives each product its own PendingIntent.
                    PendingIntent pendingIntent = stackBuilder.getPendingIntent(productId, PendingIntent.FLAG_ONE_SHOT);

                    // The notification id is still orderId, which stays 0 unless the push carries
                    // an order_id.
                    sendNotification(orderId, title, message, picture, pendingIntent);
                } else {
                    sendNotification(orderId, title, message, picture, null);
                }
            }
        }
        end(intent);
    }

    /**
     * Keys of the push payload extras read in onHandleIntent.
     */
    interface Extras {
        String title = "title";
        String message = "message";
        String operation = "operation_id";
        String image = "image";
        String intendedUser = "user_id";
        String orderId = "order_id";
        String storeId = "store_id";
        String buyerId = "customer_id";
        String orderType = "order_type";
        String chatroomId = "chat_room_id";
        String productId = "product_id";
    }

    /**
     * Values of the operation_id extra that onHandleIntent routes on; any other value gets a
     * generic notification.
     */
    interface Operations {
        String meetupReminder = "meetup_reminder";
        String sendLocation = "send_location";
        String newOrder = "new_order";
        String newMessage = "new_chat_v2";
        String cancelledOrder = "cancel_order";
        String newComment = "new_comment";
    }
}
