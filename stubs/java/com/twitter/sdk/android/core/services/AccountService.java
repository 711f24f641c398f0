// Stand-in for com.twitter.sdk.android.core.services.AccountService (Twitter Kit): answers for the
// signed-in local account.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public class AccountService {

    private final TwitterSession session;

    public AccountService(TwitterSession session) {
        this.session = session;
    }

    public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus) {
        if (session == null) {
            return new AnsweredCall<>(null, new TwitterException("Must have an active session"));
        }
        return new AnsweredCall<>(new User(session.getUserName()), null);
    }
}
