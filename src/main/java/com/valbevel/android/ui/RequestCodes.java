/*
 * Int constants grouped loosely by feature: auth, posting, settings, editing, gallery and camera,
 * location broadcast, search, filter, purchase and review. Every value is distinct, so handlers
 * can switch on them, and a new code must avoid the values already listed.
 */
package com.valbevel.android.ui;

public class RequestCodes {
    public static final int AUTH = 200;
    public static final int POST = 100;
    public static final int NEARBY_STORE = 101;

    /**
     * The only single-digit value; the others sit in hundreds ranges by feature.
     */
    public static final int ACCESS_FINE_LOCATION = 1;
    public static final int CAMERA = 333;
    public static final int EMAIL = 311;
    public static final int PASSWORD = 312;
    public static final int PHONE_NUMBER = 310;
    public static final int SETTINGS = 300;
    public static final int STORE_SETTINGS = 301;
    public static final int PROFILE_SETTINGS = 302;
    public static final int PINTEREST_BOARD = 410;
    public static final int EDIT_ITEM = 400;
    public static final int EDIT_MOMENT = 411;
    public static final int EDIT_PRODUCT = 412;
    public static final int EDIT_EVENT = 413;

    public static final int PICK_CATEGORY = 356;

    public static final int BROADCAST_LOCATION = 900;
    public static final int BROADCAST_CANCEL_LOCATION = 901;
    public static final int PURCHASE = 500;
    
    public static final int SEARCH_LOCATION = 800;
    /**
     * Gallery, crop, cover, camera and video codes share the 333 to 338 block.
     */
    public static final int GALLERY_LOGO = 336;
    public static final int GALLERY_PICKER = 334;
    public static final int GALLERY_CROP = 335;
    public static final int GALLERY_COVER = 337;
    public static final int RECORD_VIDEO = 338;

    public static final int FILTER = 810;
    public static final int FILTER_AUTOCOMPLETE = 811;
    
    public static final int SEARCH_PRODUCT = 801;

    public static final int SEARCH_LOCATION_AUTOCOMPLETE = 802;

    public static final int LEAVE_REVIEW = 502;
}
