/*
 * Extends FeedMediaViewer so that it intercepts every touch event; its child views never receive
 * touches, and the whole viewer acts as a single click target.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickableFeedMediaViewer extends FeedMediaViewer {

    public ClickableFeedMediaViewer(Context context) {
        super(context);
    }

    public ClickableFeedMediaViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
