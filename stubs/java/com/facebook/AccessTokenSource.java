// Stand-in for com.facebook.AccessTokenSource (Facebook SDK 4): where an access token came from.
package com.facebook;

public enum AccessTokenSource {
    WEB_VIEW
}
