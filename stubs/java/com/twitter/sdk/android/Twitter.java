// Stand-in for com.twitter.sdk.android.Twitter (the Twitter Kit of Fabric): static access to the
// session and API client of the Twitter stand-ins (see core.identity.i for the local sign-in).
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.l;
import com.twitter.sdk.android.core.n;
import com.twitter.sdk.android.core.q;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    public Twitter(n authConfig) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return q.d().j();
    }

    public static l getApiClient() {
        return q.d().a(getSessionManager().getActiveSession());
    }

    public static void logOut() {
        getSessionManager().clearActiveSession();
    }
}
