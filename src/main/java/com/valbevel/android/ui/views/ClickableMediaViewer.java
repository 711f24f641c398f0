/*
 * Extends MediaViewer so that it intercepts every touch event; its child views never get touches,
 * and the whole viewer handles them as one target.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ClickableMediaViewer extends MediaViewer {

    public ClickableMediaViewer(Context context) {
        super(context);
    }

    public ClickableMediaViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
