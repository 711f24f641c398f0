/*
 * A SwitchCompat that keeps a copy of its checked-change listener, so that setSilentChecked can
 * change the state without notifying it.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class ControlSwitch extends SwitchCompat {

    private CompoundButton.OnCheckedChangeListener mListener;

    public ControlSwitch(Context context) {
        super(context);
    }

    public ControlSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        mListener = listener;
    }

    /**
     * The listener is detached, the state is set and the saved listener is reattached; if the
     * listener were reattached before setChecked, the callback would fire for this change.
     */
    public void setSilentChecked(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }

}
