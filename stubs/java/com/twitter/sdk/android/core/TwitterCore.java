// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit): owns the session manager
// shared by all Twitter stand-ins.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {

    private static final TwitterCore instance = new TwitterCore(null);
    private static final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public TwitterCore(TwitterAuthConfig authConfig) {
    }

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
