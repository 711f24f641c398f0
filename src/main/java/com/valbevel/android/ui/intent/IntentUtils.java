package com.valbevel.android.ui.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.valbevel.android.ui.RequestCodes;

/**
 * Starts other apps and system screens: the app store, location settings, the dialer, the
 * gallery, the web site and the share sheet for links to listings.
 */
public class IntentUtils {

    private static final String WEB = "https://www.market-app.example";

    private IntentUtils() {}

    public static void dialPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        start(context, intent);
    }

    /**
     * The public web page of a product, e.g. https://www.market-app.example/product/42.
     */
    public static String getProductWebLink(Context context, int productId) {
        return WEB + "/product/" + productId;
    }

    public static void shareApp(Activity activity) {
        share(activity, getAppStoreWebLink(activity));
    }

    public static void shareEvent(Context context, int eventId) {
        share(context, WEB + "/event/" + eventId);
    }

    public static void shareMoment(Context context, int momentId) {
        share(context, WEB + "/moment/" + momentId);
    }

    public static void shareProduct(Context context, int productId) {
        share(context, getProductWebLink(context, productId));
    }

    public static void shareReferralLink(Context context, String link) {
        share(context, link);
    }

    public static void shareRequest(Context context, int requestId) {
        share(context, WEB + "/request/" + requestId);
    }

    /**
     * Opens the app's store page in the store app, or in the browser when no store app is
     * installed.
     */
    public static void startAppStore(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(getAppStoreWebLink(activity))));
        }
    }

    /**
     * Picks an image from the gallery; the result comes back to the fragment's onActivityResult
     * under RequestCodes.GALLERY_PICKER.
     */
    public static void startGalleryPickerForResult(Fragment fragment) {
        startGalleryPickerForResult(fragment, RequestCodes.GALLERY_PICKER);
    }

    public static void startGalleryPickerForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startLocationSettings(Activity activity) {
        start(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void startWebPasswordReset(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(WEB + "/password/reset")));
    }

    private static String getAppStoreWebLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static void share(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        start(context, Intent.createChooser(intent, null));
    }

    /**
     * A context that is not an activity can only start an activity in a new task. When nothing
     * can handle the intent, nothing happens.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device handles it.
        }
    }
}
