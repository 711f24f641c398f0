/*
 * A relative layout kept square along one side, chosen by a styled attribute or by setDirection.
 * Vertical (0) copies the width spec into the height, and any other value copies the height spec
 * into the width. The one-argument constructor reads no attributes, so direction stays 0 and the
 * layout squares by width.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.valbevel.android.R;

public class SquareRelativeLayout extends RelativeLayout {

    public static final int ORIENTATION_VERTICAL    = 0;
    public static final int ORIENTATION_HORIZONTAL  = 1;



    private int direction;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);

    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SquareRelativeLayout,
                0, 0);

        try {
            // Index 0 of the SquareRelativeLayout styleable, defaulting to vertical when absent;
            // the finally block recycles the array even if reading throws.
            direction = styledAttributes.getInt(0, ORIENTATION_VERTICAL);
        } finally {
            styledAttributes.recycle();
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any value other than ORIENTATION_VERTICAL, not only 1, takes the height-based branch.
        if(direction == ORIENTATION_VERTICAL){
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Takes effect on the next measure pass, because this method does not request a layout itself.
     */
    public void setDirection(int dir){
        direction = dir;

    }

}
