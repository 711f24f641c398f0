/*
 * Gives each RecyclerView item left, right and top offsets but no bottom offset, halving the inner
 * side so that two items side by side share one gap. Items in the first row can get an extra top
 * margin, with setColumns setting how many items that row holds.
 */
package com.valbevel.android.ui.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int topBottom;
    private int leftRight;
    private int columns = 1;
    private int topMargin;
    private boolean hasTopMargin;

    public SpacesItemDecoration(int space) {
        this.space = space;
        this.leftRight = space;
        this.topBottom = space;
    }

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = topBottom;

        // This check uses layout position while the parity check uses adapter position. With the
        // default columns of 1, only the item at position 0 gets the margin, and nothing is added
        // until setExtraTopMargin is called.
        if (parent.getChildLayoutPosition(view) < columns && hasTopMargin) {
            outRect.top += topMargin;
        }

        // With leftRight 16, position 2 gets left 16 and right 8, and position 3 gets left 8 and
        // right 16.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.right = leftRight / 2;
        } else {
            outRect.left = leftRight / 2;
        }
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setExtraTopMargin(int space) {
        this.hasTopMargin = true;
        this.topMargin = space;
    }
}
