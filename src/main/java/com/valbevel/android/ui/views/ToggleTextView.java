/*
 * Text view that toggles both a compound drawable and its text color between on and off states.
 * The drawables, both colors and the drawable's side come from the ToggleTextView XML attributes,
 * and the view starts off. A click asks the OnToggleClickListener with the current state and flips
 * only if it returns true, while toggle sets the state directly.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valbevel.android.R;

public class ToggleTextView extends TextView {

    /**
     * Each value matches the integer stored in the alignment attribute, so getAlignment maps 0 to
     * START, 2 to END and so on.
     */
    public enum Alignment {
        START(0),
        TOP(1),
        END(2),
        BOTTOM(3);

        private final int value;

        private Alignment(int value) {
            this.value = value;
        }

        /**
         * Scans the four values linearly. Any integer outside 0 to 3 throws, so a bad XML value
         * fails the constructor rather than picking a side.
         */
        public static ToggleTextView.Alignment getAlignment(int value) {
            ToggleTextView.Alignment alignments[] = values();
            for (ToggleTextView.Alignment alignment : alignments) {
                if (value == alignment.getValue()) {
                    return alignment;
                }
            }
            //DO NOT DEFAULT!
            throw new IllegalArgumentException("No matching ToggleTextView Alignment with value: " + value);
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnToggleClickListener {
        boolean onClicked(boolean isOn);
    }

    private boolean isOn = false;
    private Drawable onDrawable;
    private Drawable offDrawable;
    private int onTextColor;
    private int offTextColor;
    private Alignment alignment = Alignment.START;
    private OnToggleClickListener clickListener;

    public ToggleTextView(Context context) {
        this(context, null);
    }

    public ToggleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int onResourceId;
        int offResourceId;
        // Both colors default to the text color already set, so a view with no color attributes
        // keeps one color in both states.
        onTextColor = getCurrentTextColor();
        offTextColor = getCurrentTextColor();
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleTextView, 0, 0);
            onResourceId = attributes.getResourceId(0, 0);
            offResourceId = attributes.getResourceId(1, 0);
            onTextColor = attributes.getColor(2, onTextColor);
            offTextColor = attributes.getColor(3, offTextColor);
            // An absent alignment attribute reads as 0, which is START.
            alignment = ToggleTextView.Alignment.getAlignment(attributes.getInt(4, 0));
            onDrawable = ((onResourceId > 0) ? context.getResources().getDrawable(onResourceId) : null);
            offDrawable = ((offResourceId > 0) ? context.getResources().getDrawable(offResourceId) : null);
            // Applies the off drawable and color; without attributes, both colors equal the
            // current color and no drawable is set.
            toggle(false);
            attributes.recycle();
        }
    }

    /**
     * Uses alignment, which defaults to START unless the view is built with attributes. Each call
     * clears the other three compound slots.
     */
    private void setDrawable(Drawable drawable) {
        switch (alignment) {
            case START:
                // The relative setter places START and END by layout direction, so they swap sides
                // in right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                break;
            case TOP:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
                break;
            case END:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                break;
            case BOTTOM:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, drawable);
                break;
        }
    }

    public boolean isOn() {
        return isOn;
    }

    /**
     * Replaces any earlier OnClickListener. The handler reads the field, so calling this again
     * switches listeners.
     */
    public void setOnToggleClickListener(OnToggleClickListener clickListener) {
        this.clickListener = clickListener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean shouldToggle = ToggleTextView.this.clickListener.onClicked(isOn);
                if (shouldToggle) {
                    toggle(!isOn);
                }
            }
        });
    }

    /**
     * Updates the drawable and text color together and does not call the click listener.
     */
    public void toggle(boolean isOn) {
        this.isOn = isOn;
        setDrawable((this.isOn) ? onDrawable : offDrawable);
        if (this.isOn) {
            setTextColor(onTextColor);
        } else {
            setTextColor(offTextColor);
        }
    }
}
