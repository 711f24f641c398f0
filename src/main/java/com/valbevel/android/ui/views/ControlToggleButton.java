/*
 * A ToggleButton whose state never changes on user clicks, because toggle is empty. Only
 * manualToggle or setChecked can change it, and setCheckedSilent changes it without calling the
 * saved listener.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class ControlToggleButton extends ToggleButton {

    private CompoundButton.OnCheckedChangeListener mListener;

    public ControlToggleButton(Context context) {
        super(context);
    }

    public ControlToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Calls the real toggle, which does notify the listener.
     */
    public void manualToggle() {
        super.toggle();
    }

    /**
     * CompoundButton's click handling calls toggle, so this empty override leaves the state
     * unchanged when the user taps, although the click itself still happens.
     */
    @Override
    public void toggle() {

    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

}
