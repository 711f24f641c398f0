// Stand-in for com.facebook.share.widget.ShareDialog (Facebook SDK 4): no dialog can be shown for
// Facebook here, so the share is written to the log.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {

    private ShareDialog() {
    }

    public static void show(Fragment fragment, ShareLinkContent shareContent) {
        Log.i("ShareDialog", "share " + shareContent);
    }
}
