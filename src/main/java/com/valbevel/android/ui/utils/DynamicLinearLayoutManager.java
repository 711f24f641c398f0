package com.valbevel.android.ui.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists whose height wraps their rows, e.g. a short list inside a scroll
 * view. The rows are measured to size the RecyclerView (auto-measure), so the list is as tall as
 * its content.
 */
public class DynamicLinearLayoutManager extends LinearLayoutManager {

    public DynamicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
