// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit, obfuscated as
// com.twitter.sdk.android.core.identity.i). Twitter cannot be reached from here: authorize signs in
// the local account at once, whose user id is the system property valbevel.twitter.account
// (default 2000001) and screen name "twitter_user_" + id; the session becomes the active one and
// goes to the callback on the main thread.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.q;

public class i {

    public i() {
    }

    /**
     * authorize(Activity, Callback)
     */
    public void a(Activity activity, final Callback<TwitterSession> callback) {
        long userId = Long.parseLong(System.getProperty("valbevel.twitter.account", "2000001"));
        final TwitterSession session = new TwitterSession(
                new TwitterAuthToken(), userId,
                "twitter_user_" + userId);
        q.d().j().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(session));
            }
        });
    }

    /**
     * onActivityResult(requestCode, resultCode, data): the local sign-in needs no other screen.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
