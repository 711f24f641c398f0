/*
 * Adds a top offset of space to the items whose adapter position is below cols, meaning the first
 * row of a grid with cols columns. Other items get no offset.
 */
package com.valbevel.android.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopMarginItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int cols;

    public TopMarginItemDecoration(int space, int cols) {
        this.space = space;
        this.cols = cols;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < cols) {
            outRect.top = space;
        }
    }
}
