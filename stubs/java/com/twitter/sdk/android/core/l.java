// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit, obfuscated as
// com.twitter.sdk.android.core.l): the REST services of a session.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

public class l {

    private final TwitterSession session;

    public l(TwitterSession session) {
        this.session = session;
    }

    public StatusesService getStatusesService() {
        return new StatusesService(session);
    }

    /**
     * getAccountService()
     */
    public AccountService a() {
        return new AccountService(session);
    }
}
