package com.valbevel.android.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * For horizontal lists: every item gets `margin` on its right side, except the last item, which
 * gets `lastMargin`. With (16, 0) items are 16 px apart and the last one ends flush.
 */
public class EndMarginItemDecoration extends RecyclerView.ItemDecoration {
    private int margin;
    private int lastMargin;

    public EndMarginItemDecoration(int margin, int lastMargin) {
        this.margin = margin;
        this.lastMargin = lastMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isLast = position == state.getItemCount() - 1;
        outRect.right = isLast ? lastMargin : margin;
    }
}
