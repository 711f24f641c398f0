package com.valbevel.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar with two thumbs that select a range of whole numbers between an absolute minimum
 * (0) and maximum (1000). Dragging moves the thumb nearest to the touch; the thumbs cannot cross.
 * The listener hears about every change made by dragging.
 *
 * @param <T> the number type of the values; the values are whole numbers, so it is Integer
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int ABSOLUTE_MIN = 0;
    private static final int ABSOLUTE_MAX = 1000;

    private int selectedMin = ABSOLUTE_MIN;
    private int selectedMax = ABSOLUTE_MAX;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.DKGRAY);
        rangePaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.DKGRAY);
    }

    public T getAbsoluteMaxValue() {
        return toT(ABSOLUTE_MAX);
    }

    public T getSelectedMaxValue() {
        return toT(selectedMax);
    }

    public T getSelectedMinValue() {
        return toT(selectedMin);
    }

    /**
     * Selects the whole range again.
     */
    public void resetSelectedValues() {
        selectedMin = ABSOLUTE_MIN;
        selectedMax = ABSOLUTE_MAX;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Clamped between the absolute minimum and the selected maximum.
     */
    public void setSelectedMaxValue(T value) {
        selectedMax = Math.max(selectedMin, Math.min(value.intValue(), ABSOLUTE_MAX));
        invalidate();
    }

    /**
     * Clamped between the absolute minimum and the selected maximum.
     */
    public void setSelectedMinValue(T value) {
        selectedMin = Math.min(selectedMax, Math.max(value.intValue(), ABSOLUTE_MIN));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);

        canvas.drawLine(valueToX(ABSOLUTE_MIN), cy, valueToX(ABSOLUTE_MAX), cy, linePaint);
        canvas.drawLine(minX, cy, maxX, cy, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger. When both thumbs sit on the same spot, the
                // min thumb takes a touch left of it and the max thumb one right of it.
                float x = event.getX();
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                draggingMin = toMin < toMax || (toMin == toMax && x < valueToX(selectedMin));
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (draggingMin) {
            value = Math.min(value, selectedMax);
            if (value == selectedMin) return;
            selectedMin = value;
        } else {
            value = Math.max(value, selectedMin);
            if (value == selectedMax) return;
            selectedMax = value;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float valueToX(int value) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        return left + width * (value - ABSOLUTE_MIN) / (ABSOLUTE_MAX - ABSOLUTE_MIN);
    }

    private int xToValue(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        if (width <= 0) return ABSOLUTE_MIN;
        float ratio = Math.max(0f, Math.min(1f, (x - left) / width));
        return Math.round(ABSOLUTE_MIN + ratio * (ABSOLUTE_MAX - ABSOLUTE_MIN));
    }

    /**
     * The values are kept as ints; T is Integer for every use of this view.
     */
    @SuppressWarnings("unchecked")
    private T toT(int value) {
        return (T) Integer.valueOf(value);
    }
}
