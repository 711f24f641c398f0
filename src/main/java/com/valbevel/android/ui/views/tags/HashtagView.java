package com.valbevel.android.ui.views.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one selectable tag per data item, left to right, wrapping to a new row when a row is
 * full. Tapping a tag toggles its selection and tells the select listeners. The label of each item
 * comes from a DataTransform; a DataSelector decides which items start selected.
 */
public class HashtagView extends ViewGroup {

    public interface DataTransform<T> {
        CharSequence prepare(T item);
    }

    public interface DataSelector<T> {
        boolean preselect(T item);
    }

    public interface TagsSelectListener {
        void onItemSelected(Object item, boolean selected);
    }

    private static final int COLOR_SELECTED = Color.DKGRAY;
    private static final int COLOR_UNSELECTED = Color.LTGRAY;

    private final List<Object> items = new ArrayList<>();
    private final List<TextView> tagViews = new ArrayList<>();
    private final List<Object> selectedItems = new ArrayList<>();
    private final List<TagsSelectListener> selectListeners = new ArrayList<>();
    private final int spacing;

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    public void addOnTagSelectListener(TagsSelectListener listener) {
        selectListeners.add(listener);
    }

    /**
     * The selected data items, in the order they were selected.
     */
    public List<Object> getSelectedItems() {
        return new ArrayList<>(selectedItems);
    }

    public boolean hasSelectedItems() {
        return !selectedItems.isEmpty();
    }

    /**
     * Selects every tag. Listeners are not told, since the caller made the change.
     */
    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            setSelected(i, true);
        }
    }

    /**
     * Replaces the tags with one per item, labelled by the transform; none starts selected.
     */
    @SuppressWarnings("unchecked")
    public <T> void setData(List<T> list, DataTransform<T> transform) {
        setData(list, transform, (DataSelector<T>) DefaultSelector.newInstance());
    }

    /**
     * Dynamic mode lets the tags keep changing after setData: a new setData call may arrive at any
     * time and rebuilds the rows. Every HashtagView here already works that way, so there is
     * nothing to switch.
     */
    public void setDynamicMode(boolean dynamic) {
    }

    /**
     * Deselects every tag (the callers' spelling). Listeners are not told.
     */
    public void unsellectAll() {
        for (int i = 0; i < items.size(); i++) {
            setSelected(i, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;

        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;

        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private <T> void setData(List<T> list, DataTransform<T> transform, DataSelector<T> selector) {
        removeAllViews();
        items.clear();
        tagViews.clear();
        selectedItems.clear();
        if (list == null) {
            requestLayout();
            return;
        }

        for (T item : list) {
            final int index = items.size();
            items.add(item);

            TextView tag = new TextView(getContext());
            tag.setText(transform.prepare(item));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !selectedItems.contains(items.get(index));
                    setSelected(index, selected);
                    for (TagsSelectListener listener : new ArrayList<>(selectListeners)) {
                        listener.onItemSelected(items.get(index), selected);
                    }
                }
            });
            tagViews.add(tag);
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            setSelected(index, selector.preselect(item));
        }
        requestLayout();
    }

    private void setSelected(int index, boolean selected) {
        Object item = items.get(index);
        if (selected && !selectedItems.contains(item)) {
            selectedItems.add(item);
        } else if (!selected) {
            selectedItems.remove(item);
        }

        TextView tag = tagViews.get(index);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        tag.setBackgroundDrawable(background);
        tag.setTextColor(selected ? Color.WHITE : Color.BLACK);
        tag.setSelected(selected);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
