package com.valbevel.android.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid of `columns` columns: `spacing` between neighbouring cells and between rows,
 * none at the outer edges, with every cell losing the same width.
 */
public class MultiColumnDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int columns;

    public MultiColumnDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;

        outRect.left = column * spacing / columns;
        outRect.right = spacing - (column + 1) * spacing / columns;
        if (position >= columns) {
            outRect.top = spacing;
        }
    }
}
