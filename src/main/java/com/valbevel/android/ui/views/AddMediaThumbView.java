/*
 * FrameLayout that inflates the v_camera_add_media layout into itself when constructed. The
 * shorter constructors chain to the three-argument one with null attributes and style 0.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valbevel.android.R;

public class AddMediaThumbView extends FrameLayout {

    public AddMediaThumbView(Context context) {
        this(context, null);
    }

    public AddMediaThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddMediaThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing attachToRoot as true makes the inflated layout a child of this view.
        LayoutInflater.from(context).inflate(R.layout.v_camera_add_media, this, true);
    }
}
