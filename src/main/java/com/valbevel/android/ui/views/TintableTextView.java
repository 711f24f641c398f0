/*
 * Text view that puts an optional, optionally tinted icon at its start edge. The icon and tint
 * color come from the TintableTextView styleable in the XML attributes; without attributes or an
 * icon, it acts as a plain TextView.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valbevel.android.R;

public class TintableTextView extends TextView {

    public TintableTextView(Context context) {
        this(context, null);
    }

    public TintableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable icon = null;
        int color = 0;
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TintableTextView, 0, 0);
            // Index 1 is read as the drawable resource and index 0 as the color resource; 0 means
            // the attribute was not given.
            int drawableResourceId = attributes.getResourceId(1, 0);
            int colorResourceId = attributes.getResourceId(0, 0);
            color = colorResourceId != 0 ? context.getResources().getColor(colorResourceId) : 0;
            if (drawableResourceId != 0) {
                icon = context.getResources().getDrawable(drawableResourceId);
                if (color != 0) {
                    // SRC_IN keeps the icon's shape and alpha but fills it with the color. A color
                    // of 0 is treated as no tint.
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                attributes.recycle();
            }
        }
    }
}
