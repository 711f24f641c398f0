// Stand-in for com.twitter.sdk.android.core.TwitterCore (Twitter Kit, obfuscated as
// com.twitter.sdk.android.core.q): owns the session manager shared by all Twitter stand-ins.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class q extends Kit {

    private static final q instance = new q(null);
    private static final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public q(n authConfig) {
    }

    /**
     * getInstance()
     */
    public static q d() {
        return instance;
    }

    /**
     * getSessionManager()
     */
    public SessionManager<TwitterSession> j() {
        return sessionManager;
    }

    /**
     * getApiClient(TwitterSession)
     */
    public l a(TwitterSession session) {
        return new l(session);
    }
}
