// Stand-in for com.twitter.sdk.android.core.identity.TwitterAuthClient (Twitter Kit). Twitter cannot
// be reached from here: authorize signs in the local account at once, whose user id is the system
// property valbevel.twitter.account (default 2000001) and screen name "twitter_user_" + id; the
// session becomes the active one and goes to the callback on the main thread.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterCore;

public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        long userId = Long.parseLong(System.getProperty("valbevel.twitter.account", "2000001"));
        final TwitterSession session = new TwitterSession(
                new TwitterAuthToken(), userId,
                "twitter_user_" + userId);
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(session));
            }
        });
    }

    /**
     * The local sign-in needs no other screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
