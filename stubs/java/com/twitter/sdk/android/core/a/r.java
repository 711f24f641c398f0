// Stand-in for com.twitter.sdk.android.core.models.User (Twitter Kit, obfuscated as
// com.twitter.sdk.android.core.a.r).
package com.twitter.sdk.android.core.a;

public class r {

    /**
     * screenName
     */
    public final String d;

    public r(String screenName) {
        this.d = screenName;
    }
}
