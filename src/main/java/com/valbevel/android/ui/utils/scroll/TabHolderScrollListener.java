/*
 * Keeps a running vertical scroll total for a RecyclerView and passes it to a
 * ScrollTabHolderListener, together with the latest delta and whether that delta was upward.
 */
package com.valbevel.android.ui.utils.scroll;

import android.support.v7.widget.RecyclerView;

import com.valbevel.android.ui.profiles.ScrollTabHolderListener;

public class TabHolderScrollListener extends RecyclerView.OnScrollListener {

    private ScrollTabHolderListener listener;
    private int currentScroll;

    public TabHolderScrollListener(ScrollTabHolderListener listener) {
        this.listener = listener;
    }

    public int getCurrentScroll() {
        return currentScroll;
    }

    /**
     * Lets callers reset or restore the total; onScrolled only adds deltas and never resyncs it.
     */
    public void setCurrentScroll(int scroll) {
        this.currentScroll = scroll;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        currentScroll += dy;
        // The third argument is true when dy is negative, meaning the content moved back toward
        // the top.
        listener.onBroadcastScroll(currentScroll, dy, dy < 0);
    }
}
