// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit): the app's consumer key
// and secret, which the local sign-in of the stand-ins does not need.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
