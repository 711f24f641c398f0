package com.valbevel.android;

public class Urls {
    /**
     * These are base addresses per backend. Only AMAZON ends with a slash, so paths joined to it
     * should not start with one.
     */
    public static final String ID = at("https://id.appservice.example", "/id");
    public static final String PUSH = at("https://push.appservice.example", "/push");
    public static final String GOOGLE = at("https://maps.googleapis.com/maps/api", "/google");
    public static final String FILE = at("https://upload.appservice.example", "/upload");
    public static final String LOCATION = at("https://loc.appservice.example", "/loc");
    public static final String CORE = at("https://core.appservice.example", "/core");
    public static final String KRAKEN = at("https://api.kraken.io/v1", "/kraken");
    public static final String PAYMENT = at("https://pay.appservice.example", "/pay");
    public static final String AMAZON = at("https://files.appservice.example/", "/files/");
    public static final String CALL = at("https://call.appservice.example", "/call");
    public static final String MESSAGING = at("https://messaging.appservice.example", "/messaging");

    public static final String FIREBASE = "https://feed.marketplace.example";

    /**
     * This and FIREBASE_NOTIFICATION are names, not URLs.
     */
    public static final String FIREBASE_SOCIAL = "feed_social_production";

    public static final String FIREBASE_NOTIFICATION = "feed_notification_production";

    /**
     * The JVM system property valbevel.server (e.g. http://127.0.0.1:8080) points every base
     * address above at one server, each under its own path; without it the given address stays.
     */
    private static String at(String given, String path) {
        String server = System.getProperty("valbevel.server");
        return server == null ? given : server + path;
    }
}
