package com.valbevel.android.ui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.valbevel.android.R;

public class LoaderView extends FrameLayout {

    private Handler mHandlerLoader;
    private Runnable mRunnableLoader;

    public LoaderView(final Context context) {
        this(context, null);
    }

    public LoaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.v_loader, this, true);
        // The main looper makes the delayed show run on the UI thread, whichever thread calls
        // start.
        mHandlerLoader = new Handler(Looper.getMainLooper());
        mRunnableLoader = new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        };
    }

    /**
     * Hides the loading view
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Pauses running animations/runnables
     */
    public void pause() {
        // Cancels only a pending delayed show. A loader that is already visible stays visible.
        mHandlerLoader.removeCallbacks(mRunnableLoader);
    }

    /**
     * Resume hold on running animations
     */
    public void resume() {
        //Not needed now
    }

    /**
     * Sets the alpha of the background
     *
     * @param alpha 0-255 value
     */
    public void setAlpha(final int alpha) {
        // Changes the alpha of the background drawable, not of the view. 0 is transparent and 255
        // is opaque.
        getBackground().setAlpha(alpha);
    }

    /**
     * Shows the loading view
     */
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Shows the loading view without delay
     */
    public void start() {
        start(false);
    }

    /**
     * Shows the loading view with delay option
     *
     * @param delay Set true if should show after a 350 ms delay
     */
    public void start(final boolean delay) {
        if (delay) {
            // Every call posts another show. removeCallbacks in pause removes all of them.
            mHandlerLoader.postDelayed(mRunnableLoader, 350);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Stops all actions and hide loading view
     */
    public void stop() {
        // Pausing first stops a pending delayed show from making the view visible again after it
        // is hidden.
        pause();
        setVisibility(GONE);
    }
}
