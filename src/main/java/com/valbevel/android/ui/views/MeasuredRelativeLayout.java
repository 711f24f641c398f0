package com.valbevel.android.ui.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Reports every size change to a single listener as a Point of width and height.
 */
public class MeasuredRelativeLayout extends RelativeLayout {

    private Callbacks mListener;

    public MeasuredRelativeLayout(final Context context) {
        this(context, null);
    }

    public MeasuredRelativeLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasuredRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        Point sizeNew = new Point(w, h);
        // With no listener set the change is dropped. A listener set later only hears later
        // changes.
        if (mListener != null) {
            mListener.onSizeChanged(sizeNew);
        }
    }

    /**
     * Sets a listener to the view to get size of it
     *
     * @param listener Callback object
     */
    public void setOnSizeChangedListener(final Callbacks listener) {
        // Only one listener is held. A new one replaces the old, and null stops reports.
        mListener = listener;
    }

    public interface Callbacks {
        /**
         * Fires when view size changes
         *
         * @param sizeNew New View size
         */
        public void onSizeChanged(final Point sizeNew);
    }
}
