// Stand-in for com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration (recyclerview-flexibledivider, not
// served), the base of its two decorations: draws a divider of the given colour and size after every item but the
// last, below the item in a vertical list and to its right in a horizontal one.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    protected FlexibleDividerDecoration(int color, int size) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(parent.getChildAdapterPosition(view), state)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent.getChildAdapterPosition(child), state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }

    private static boolean hasDivider(int position, RecyclerView.State state) {
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    private static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /**
     * What both decorations' builders share: the divider's colour and its size.
     */
    protected abstract static class Builder<T extends Builder<T>> {

        private final Context context;
        int color;
        int size = 1;

        protected Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        /**
         * The size as a dimension resource, e.g. R.dimen.divider_h.
         */
        @SuppressWarnings("unchecked")
        public T sizeResId(int dimenResId) {
            this.size = context.getResources().getDimensionPixelSize(dimenResId);
            return (T) this;
        }
    }
}
