// Stand-in for com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit): the REST services of a
// session.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.StatusesService;

public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public StatusesService getStatusesService() {
        return new StatusesService(session);
    }

    public AccountService getAccountService() {
        return new AccountService(session);
    }
}
