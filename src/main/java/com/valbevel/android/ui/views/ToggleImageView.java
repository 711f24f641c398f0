/*
 * Image view that switches between an "on" drawable and an "off" drawable. The drawables come from
 * the ToggleImageView XML attributes, and the view starts off. On a click, the listener is asked
 * with the current state and the image flips only if it returns true, while toggle sets the state
 * directly without asking.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valbevel.android.R;

public class ToggleImageView extends ImageView {

    public interface OnToggleClickListener {
        boolean onClicked(boolean isOn);
    }

    /**
     * Starts off; toggle is the only place it changes.
     */
    private boolean isOn = false;
    private Drawable onDrawable;
    private Drawable offDrawable;
    private OnToggleClickListener listener;

    public ToggleImageView(Context context) {
        this(context, null);
    }

    public ToggleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int onResourceId;
        int offResourceId;
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleImageView, 0, 0);
            // Index 0 is the on drawable and index 1 the off drawable; a missing one is null,
            // which leaves the image empty in that state.
            onResourceId = attributes.getResourceId(0, 0);
            offResourceId = attributes.getResourceId(1, 0);
            onDrawable = ((onResourceId > 0) ? context.getResources().getDrawable(onResourceId) : null);
            offDrawable = ((offResourceId > 0) ? context.getResources().getDrawable(offResourceId) : null);
            // Shows the off drawable at once. A view built without attributes has no drawables and
            // shows nothing until setImageDrawable is called elsewhere.
            toggle(false);
            attributes.recycle();
        }
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Replaces any earlier OnClickListener on the view. The lambda uses the parameter, so a later
     * call is needed to change the listener. For example, off and returns true means it is now on.
     */
    public void setOnToggleClickListener(OnToggleClickListener listener) {
        this.listener = listener;
        setOnClickListener(v -> {
            boolean shouldToggle = listener.onClicked(isOn);
            if (shouldToggle) {
                toggle(!isOn);
            }
        });
    }

    /**
     * Sets state and image without calling the listener.
     */
    public void toggle(boolean isOn) {
        this.isOn = isOn;
        setImageDrawable(this.isOn ? onDrawable : offDrawable);
    }
}
