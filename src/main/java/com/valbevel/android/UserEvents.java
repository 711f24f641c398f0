package com.valbevel.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds event name strings. The fields below are public, static and not final, so any code can
 * reassign them at run time.
 */
public class UserEvents {
    /**
     * Interface fields are implicitly public, static and final. The interface itself is
     * package-private.
     */
    interface Flags {
        String validationError = "Validation Error: ";
        String loggedIn = "Is User Logged In";
    }

    /**
     * Returns a new single-entry map whose value is "true" or "false", from String.valueOf on the
     * login flag.
     */
    public static Map<String, String> isUserLoggedInParam() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(UserEvents.Flags.loggedIn, String.valueOf(ApplicationController.getInstance().isLoggedIn()));

        return params;
    }

    /**
     * The key is the prefix plus formName: formName "Login" gives "Validation Error: Login", and a
     * null formName gives "Validation Error: null". A new map is built per call.
     */
    public static Map<String, String> validationErrorParam(String formName, String errorMessage) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(UserEvents.Flags.validationError + formName, errorMessage);

        return params;
    }

    /**
     * The stored text, not the field name, is the value. For example, deleteItem holds "Hide
     * Product".
     */
    public static String enterPromoFromBuyPage = "User enters moment in buy page";

    public static String sendMessage = "Messaging is used in a transaction";

    public static String viewCompletedTransaction = "View completed transaction";

    public static String viewCollection = "View Collection";
    public static String viewTrending = "View Trending";
    public static String viewFeatured = "View Featured";
    public static String visitProductFromCollection = "Select product from collection";
    public static String visitProductFromTrending = "Select product from trending";
    public static String visitProductFromFeatured = "Select product from featured";

    public static String visitStoreFromProduct = "Go to store from product page";
    public static String viewStoreReviews = "View Store reviews";
    public static String viewStoreInfo = "View about Store";

    public static String startSearch = "Search - Enter Search";
    public static String visitProductFromSearch = "Select product from search";
    public static String visitStoreFromSearch = "Select store from search";

    public static String visitMap = "Use map";
    public static String visitProductFromMap = "Select product from map";
    public static String visitProductFromStore = "Select product from store page";

    public static String selectPaymentMethod = "Clicks select payment method";
    public static String selectCashPayment = "Select cash payment";

    public static String clickBuy = "User clicks Buy";
    public static String clickTransactionTime = "User sets transaction time";
    public static String confirmBuy = "User confirms buy item";
    public static String cancelOrder = "User cancels purchase";
    public static String completeOrder = "Purchase Completed";

    public static String startReviewSeller = "Start Review Seller";
    public static String finishReviewSeller = "Finish Review Seller";

    public static String addPaymentInfoAtCheckout = "Enter payment info in checkout";

    public static String appOpened = "Opening app";
    public static String shareProduct = "Share Product";
    public static String shareStore = "Share Store";
    public static String likeProduct = "Like Product";
    public static String followUser = "Follow user/store";
    public static String sellAsBusiness = "Sell as a business";

    public static String visitSettingsPage = "Go to more/settings page";

    public static String startPhoneLogin = "Start Phone Login";
    public static String finishPhoneLogin = "Finish Phone Login";
    public static String startFacebookLogin = "Start FB Login";
    public static String finishFacebookLogin = "Finish FB Login";
    public static String startPhoneRegistration = "Start phone registration";
    public static String finishPhoneRegistration = "Finish phone registration";

    public static String startListItem = "Start Post item";
    public static String finishListItem = "Finish Post item";
    public static String editItem = "Edit product";
    public static String deleteItem = "Hide Product";
    public static String disableStore = "Hide store";

    public static String shareListingToTimeline = "Share Posted item to FB timeline";
    public static String shareListingToPage = "Share Posted item to FB page";
    public static String shareListingToTwitter = "Share Posted item to Twitter";

    public static String clickLocationFromSummary = "Click send location from summary";
    public static String clickTimeFromSummary = "Click send time from summary";
    public static String clickPriceFromSummary = "Click send price from summary";

    public static String clickLocationFromSend = "Click send location from send button";
    public static String clickTimeFromSend = "Click send time from send button";
    public static String clickPriceFromSend = "Click send price from send button";

    public static String clickChatToOrder = "Click chat to order";

    public static String clickCheckout = "Click checkout button";

    public static String clickPayNow = "Click Pay Now";
    public static String finishedPayNow = "Finished Pay Now";
}
