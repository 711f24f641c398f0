package com.valbevel.android;

public class Urls {
    /**
     * These are base addresses per backend. Only AMAZON ends with a slash, so paths joined to it
     * should not start with one.
     */
    public static final String ID = "https://id.marketplace.example";
    public static final String PUSH = "https://push.marketplace.example";
    public static final String GOOGLE = "https://maps.googleapis.com/maps/api";
    public static final String FILE = "https://upload.marketplace.example";
    public static final String LOCATION = "https://loc.marketplace.example";
    public static final String CORE = "https://core.marketplace.example";
    public static final String KRAKEN = "https://api.kraken.io/v1";
    public static final String PAYMENT = "https://pay.marketplace.example";
    public static final String AMAZON = "https://files.marketplace.example/";
    public static final String CALL = "https://call.marketplace.example";
    public static final String MESSAGING = "https://messaging.marketplace.example";

    public static final String FIREBASE = "https://feed.marketplace.example";

    /**
     * This and FIREBASE_NOTIFICATION are names, not URLs.
     */
    public static final String FIREBASE_SOCIAL = "feed_social_production";

    public static final String FIREBASE_NOTIFICATION = "feed_notification_production";
}
