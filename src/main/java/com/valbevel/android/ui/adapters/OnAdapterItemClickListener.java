package com.valbevel.android.ui.adapters;

import android.view.View;

/**
 * An adapter item click listener.
 */

public interface OnAdapterItemClickListener {
    /**
     * position is the clicked item's position in the adapter.
     */
    void onItemClicked(View view, int position);
}
