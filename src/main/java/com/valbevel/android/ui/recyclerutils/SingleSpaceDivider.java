/*
 * Adds a fixed gap of space pixels below every RecyclerView item.
 */
package com.valbevel.android.ui.recyclerutils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SingleSpaceDivider extends RecyclerView.ItemDecoration {

    private int space;

    public SingleSpaceDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so the left, top and right insets stay zero.
        outRect.bottom = space;
    }
}
