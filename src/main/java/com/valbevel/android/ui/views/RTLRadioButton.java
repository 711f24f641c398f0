/*
 * Keeps the tinting and hotspot behaviour described below. Every constructor runs init after
 * super, so a right drawable given in XML is already set when it is tinted. On each draw the
 * ripple hotspot is limited to a full-height strip at the right edge, as wide as that drawable.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.valbevel.android.C;
import com.valbevel.android.R;

/**
 * Radio button that tints its right compound drawable and moves the touch hotspot over it
 */
public class RTLRadioButton extends RadioButton {

	/**
	 * Intrinsic width of the right drawable, or 0 when there is none, so the hotspot then has zero
	 * width.
	 */
	private int drawableSize;

	public RTLRadioButton(Context context) {
		super(context);
		init();
	}

	public RTLRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RTLRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// DRAWABLE_RIGHT is used as the index into the left, top, right, bottom array.
		Drawable drawableRight = getCompoundDrawables()[C.DRAWABLE_RIGHT];
		if (drawableRight != null) {
			drawableSize = drawableRight.getIntrinsicWidth();
			// Mutated so the tint does not spread to other views that share the same drawable.
			final Drawable mutated = drawableRight.mutate();
			final ColorStateList csl = getContext().getResources().getColorStateList(R.color.colorstate_radio);
			// SRC_IN keeps the drawable's shape and alpha and replaces its colours with the state
			// list's colour.
			DrawableCompat.setTintMode(mutated, PorterDuff.Mode.SRC_IN);
			DrawableCompat.setTintList(mutated, csl);
			// Left, top and bottom drawables are cleared here, so only the tinted right one
			// remains.
			setCompoundDrawablesWithIntrinsicBounds(null, null, mutated, null);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int top = 0;
		int bottom = top + getHeight();
		// For example, with width 300 and drawableSize 48, the hotspot spans x 252 to 300 over the
		// full height.
		int left = getWidth() - drawableSize;
		int right = getWidth();
		Drawable background = getBackground();
		if (background != null) {
			// setHotspotBounds exists from API 21 on, so older devices keep the default hotspot.
			if (Build.VERSION.SDK_INT >= 21) {
				background.setHotspotBounds(left, top, right, bottom);
			}
		}
	}

}
