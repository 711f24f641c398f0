// Stand-in for com.facebook.share.ShareApi (Facebook SDK 4): shares are written to the log, not
// sent.
package com.facebook.share;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

public final class ShareApi {

    private ShareApi() {
    }

    public static void share(ShareLinkContent shareContent, FacebookCallback<?> callback) {
        Log.i("ShareApi", "share " + shareContent);
    }
}
