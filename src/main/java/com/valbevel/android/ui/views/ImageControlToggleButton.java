/*
 * Makes an image button act as a toggle. Each click flips a checked flag and copies it into the
 * view's selected state, so selector drawables can show it. An optional CompoundButton listener is
 * then told the new value.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;

public class ImageControlToggleButton extends ImageButton {

    private boolean checked;
    private CompoundButton.OnCheckedChangeListener listener;

    public ImageControlToggleButton(final Context context) {
        this(context, null);
    }

    public ImageControlToggleButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageControlToggleButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                manualToggle();
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void manualToggle() {
        setCheckedSilent(!checked);
        if (listener != null) {
            // This class is not a CompoundButton, so the listener receives null as the button and
            // only the new checked value.
            listener.onCheckedChanged(null, checked);
        }
    }

    /**
     * Changes the state and the selected look without notifying the listener, for setting the
     * state from code.
     */
    public void setCheckedSilent(final boolean checked) {
        this.checked = checked;
        setSelected(checked);
    }

    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

}
