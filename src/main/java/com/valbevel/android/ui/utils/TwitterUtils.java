package com.valbevel.android.ui.utils;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterUtils {

    public static TwitterSession getTwitterSession() {
        // The cast to TwitterSession fails if the stored value has another type.
        return TwitterCore.getInstance().getSessionManager().getActiveSession();
    }

    public static TwitterApiClient getTwitterApiClient() {
        return TwitterCore.getInstance().getApiClient(getTwitterSession());
    }

    public static boolean isLoggedIn() {
        // Both the stored value and its getAuthToken() must be non-null.
        return Twitter.getSessionManager().getActiveSession() != null && Twitter.getSessionManager().getActiveSession().getAuthToken() != null;
    }
}
