// Stand-in for com.twitter.sdk.android.core.TwitterAuthToken (Twitter Kit): a session's OAuth token; the app only
// checks that the session has one.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
}
