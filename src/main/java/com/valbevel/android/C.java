/*
 * Shared constants: time spans in milliseconds built from SECONDS and MINUTES, alpha values on
 * Android's 0–255 scale, compound drawable indexes, photo and layout sizes, and the timings for
 * background location tracking.
 */
package com.valbevel.android;

public class C {

    public static final int NOTIFICATION_TIME = 2750;
    public static final float INTERPOLATE = 2.0F;

    /**
     * Alpha runs 0–255; 230 is about 90 percent of 255.
     */
    public static final int ALPHA_OPAQUE = 255;
    public static final int ALPHA_90 = 230;

    public static final String CC_US = "US";
    public static final String CC_CA = "CA";

    /*
        Compound drawable positions
     */
    public static final int DRAWABLE_LEFT = 0;
    /**
     * Indexes into the array that TextView.getCompoundDrawables returns, in order left, top,
     * right, bottom.
     */
    public static final int DRAWABLE_TOP = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_BOTTOM = 3;

    public static final int SECONDS = 1000;
    /**
     * Milliseconds: 60 × 1000 = 60,000.
     */
    public static final int MINUTES = (60 * SECONDS);

    public static final int PHOTO_LOW = 306;
    public static final int PHOTO_HIGH = 640;
    public static final int PHOTO_THUMB = 150;

    /**
     * 90 × 60,000 = 5,400,000 ms; below, 20 minutes is 1,200,000 ms and 3 minutes is 180,000 ms,
     * the stop delay and repeat interval used by GcmIntentService's location alarms.
     */
    public static final int START_TRACKING_TIME = (90 * MINUTES);
    public static final int BACKGROUND_LOCATION_TOTAL_TIME = (20 * MINUTES);
    public static final int BACKGROUND_LOCATION_INTERVAL = (3 * MINUTES);
    public static final int MIN_DISPLACEMENT_BEFORE_UPDATE = 50;    //in meters

    public static final int PAGINATION_START = 1;

    public static final int VALBEVEL_USER_ID = 1;

    public static final int SEARCH_DISTANCE = 25;

    public static final float STATIC_MAP_FACTOR = 0.33f;

    /*
        Geometric Constants
     */
    public static final int DEFAULT_ANIMATION_TIME = 300;
    public static final int SHORT_ANIMATION_TIME = 150;
    public static final int OPTIMAL_PHOTO_SIZE = 640;
    public static final int ACTIONBAR_DP = 56;
    public static final int QUICK_RETURN_DP = 250;
    public static final int KEYLINE_DP = 16;
    public static final int GRID_SPACING = 8;
    public static final int ROUTE_WIDTH_DP = 8;
    public static final int COVER_PHOTO_X = 950;
    public static final int COVER_PHOTO_Y = 593;

    /*
        Photo Effects
     */
    public static final int BLUR = 200;

    public static final String APP_TITLE = "com.valbevel.android";
}
