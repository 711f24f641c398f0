/*
 * Base for activities shown as a bottom sheet: onCreate sets dimming of 0.75 and bottom gravity,
 * entry slides up and finish slides down. attachDragListener makes a root view draggable downward;
 * releasing past 100 dp closes the activity, a shorter drag animates the view back. Calligraphy
 * fonts apply through the wrapped base context.
 */
package com.valbevel.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.valbevel.android.R;
import com.valbevel.android.ui.utils.PixelUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class DialogActivity extends ActionBarActivity implements View.OnTouchListener {

    private static final float dimAmount = 0.75f;
    private int pxBeforeClose;
    private float initY;
    private View root;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void attachDragListener(View root){
        // Threshold converted to pixels once so onTouch can compare it directly with raw screen
        // distances.
        pxBeforeClose = PixelUtil.dpToPx(this, 100);
        root.setOnTouchListener(this);
        this.root = root;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses slide_down with no enter animation for the
        // activity beneath.
        overridePendingTransition(0, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = dimAmount;
        lp.gravity = Gravity.BOTTOM;

        overridePendingTransition(R.anim.slide_up, 0);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Log.w("ON TOUCH", "ON TOUCH");
        boolean consumed = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen Y where the drag began; every later event measures from it.
                initY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                float now = event.getRawY();
                // Cancel is treated like release. Example: if 100 dp is 300 px, releasing 350 px
                // below the start finishes, 200 px snaps back.
                if (now - initY > pxBeforeClose) {
                    finish();
                } else {
                    root.animate().translationY(0).start();
                }
                consumed = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float now = event.getRawY();
                // Clamped at 0 so the view follows downward drags only and never rises above its
                // place.
                root.setTranslationY(Math.max(now - initY, 0));
                break;
            }
            default:
                consumed = false;
                break;
        }

        return consumed;
    }
}
