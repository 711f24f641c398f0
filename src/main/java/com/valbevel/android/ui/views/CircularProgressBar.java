package com.valbevel.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round button that fills with a progress ring: a disc in the background color (the pressed color
 * while setAsPressed(true)) with a white arc from the top, clockwise, covering progress / max of
 * the circle.
 */
public class CircularProgressBar extends View {

    private int progress;
    private int max = 100;
    private int bgColor = Color.GRAY;
    private int pressedColor = Color.DKGRAY;
    private boolean pressed;

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getMax() {
        return max;
    }

    public void setAsPressed(boolean pressed) {
        this.pressed = pressed;
        invalidate();
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setPressedColor(int color) {
        this.pressedColor = color;
        invalidate();
    }

    /**
     * Clamped to [0, max].
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;

        discPaint.setColor(pressed ? pressedColor : bgColor);
        canvas.drawCircle(cx, cy, radius, discPaint);

        if (max > 0 && progress > 0) {
            float inset = ringPaint.getStrokeWidth() / 2f;
            ringBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
            canvas.drawArc(ringBounds, -90f, 360f * progress / max, false, ringPaint);
        }
    }
}
