/*
 * A frame layout that is square by height: the width offered by the parent is ignored.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareHorizontalFrameLayout extends FrameLayout {

    public SquareHorizontalFrameLayout(Context context) {
        super(context);
    }

    public SquareHorizontalFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareHorizontalFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing the height spec twice means that with an exact height of 200px the view measures 200
     * by 200, whatever width it was offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
