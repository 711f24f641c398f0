/*
 * Progress bar tinted with one app color resource through material-dialogs' MDTintHelper. Each of
 * the three constructors calls its own super constructor and then tints once, so the tint replaces
 * whatever the style set.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.valbevel.android.R;

public class TintedProgressBar extends ProgressBar {

    public TintedProgressBar(Context context) {
        super(context);
        tint(context);
    }

    public TintedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tint(context);
    }

    public TintedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tint(context);
    }

    // Tints the progress bar with the app's accent red.
    private void tint(Context context) {
        MDTintHelper.setTint(this, context.getResources().getColor(R.color.kevin_red));
    }
}
