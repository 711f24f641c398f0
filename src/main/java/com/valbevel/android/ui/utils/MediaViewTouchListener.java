package com.valbevel.android.ui.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for media views that reports a single tap through onMediaViewTouched. Touches
 * that the media view's children handle themselves (paging, video controls) never reach it.
 */
public abstract class MediaViewTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public MediaViewTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event is what lets the following up event reach this listener.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onMediaViewTouched();
                return true;
            }
        });
    }

    public abstract void onMediaViewTouched();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
