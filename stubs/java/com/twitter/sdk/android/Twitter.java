// Stand-in for com.twitter.sdk.android.Twitter (the Twitter Kit of Fabric): static access to the
// session and API client of the Twitter stand-ins (see core.identity.TwitterAuthClient for the local
// sign-in).
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return TwitterCore.getInstance().getSessionManager();
    }

    public static TwitterApiClient getApiClient() {
        return TwitterCore.getInstance().getApiClient(getSessionManager().getActiveSession());
    }

    public static void logOut() {
        getSessionManager().clearActiveSession();
    }
}
