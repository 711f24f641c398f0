package com.valbevel.android.ui.utils;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.l;
import com.twitter.sdk.android.core.q;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterUtils {

    public static TwitterSession getTwitterSession() {
        // The cast to TwitterSession fails if the stored value has another type.
        return (TwitterSession) q.d().j().getActiveSession();
    }

    public static l getTwitterApiClient() {
        return q.d().a(getTwitterSession());
    }

    public static boolean isLoggedIn() {
        // Both the stored value and its a() must be non-null.
        return Twitter.getSessionManager().getActiveSession() != null && ((TwitterSession) Twitter.getSessionManager().getActiveSession()).getAuthToken() != null;
    }
}
