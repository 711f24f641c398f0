/*
 * Gesture listener that opens the image screen for the current URL on a confirmed single tap. The
 * URL is held in a field changed through setCurrentURL, so the screen opened is the one set most
 * recently, or null if none was set.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valbevel.android.ui.common.ImageActivity;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private Context mContext;
    private String currentURL;

    public TapGestureListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Runs only once the double-tap timeout has passed with no second tap.
        ImageActivity.startActivity(mContext, currentURL);
        return false;
    }

    public void setCurrentURL(String currentURL) {
        this.currentURL = currentURL;
    }
}
