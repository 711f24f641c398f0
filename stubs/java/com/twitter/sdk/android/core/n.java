// Stand-in for com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit, obfuscated as
// com.twitter.sdk.android.core.n): the app's consumer key and secret, which the local sign-in of
// the stand-ins does not need.
package com.twitter.sdk.android.core;

public class n {

    public n(String consumerKey, String consumerSecret) {
    }
}
