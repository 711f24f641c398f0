/*
 * A vertical, centred error panel inflated from a layout, with an image and a retry control. A
 * boolean XML attribute or setMini hides the image for a compact form, and retry clicks are passed
 * on to an optional OnRetryListener.
 */
package com.valbevel.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbevel.android.R;

public class ErrorView extends LinearLayout {

    private OnRetryListener listener;

    @Bind(R.id.img_error) ImageView imgError;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(context).inflate(R.layout.v_error, this, true);
        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ErrorView, 0, 0);

            // Index 0 of the ErrorView styleable is a boolean that starts the view with its image
            // gone; if the attribute is absent it defaults to false.
            if (a.getBoolean(0, false)) {
                imgError.setVisibility(GONE);
            }

            a.recycle();
        }
    }

    @OnClick(R.id.retry) void retry() {
        // If no listener is set, taps on retry are ignored.
        if (listener != null) {
            listener.onRetry();
        }
    }

    public void setMini(boolean isMini) {
        // GONE rather than INVISIBLE, so the hidden image gives up its space in the layout.
        int visibility = isMini ? GONE : VISIBLE;
        imgError.setVisibility(visibility);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.listener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
