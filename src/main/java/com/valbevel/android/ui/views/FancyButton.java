package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button made of an icon followed by a label, centred in a horizontal row. The icon comes from the
 * layout's android:src and the label from android:text. getIconImageObject gives the icon view so
 * callers can size it.
 */
public class FancyButton extends LinearLayout {

    private ImageView iconView;
    private TextView textView;

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setClickable(true);

        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setDuplicateParentStateEnabled(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        addView(textView, textParams);

        if (attrs != null) {
            // One attribute per TypedArray, since obtainStyledAttributes needs its ids sorted.
            TypedArray src = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
            Drawable icon = src.getDrawable(0);
            src.recycle();
            TypedArray text = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence label = text.getText(0);
            text.recycle();

            iconView.setImageDrawable(icon);
            textView.setText(label);
        }
        iconView.setVisibility(iconView.getDrawable() == null ? GONE : VISIBLE);
    }

    public ImageView getIconImageObject() {
        return iconView;
    }
}
