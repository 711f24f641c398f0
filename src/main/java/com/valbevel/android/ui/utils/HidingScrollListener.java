package com.valbevel.android.ui.utils;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide after the list has scrolled down by more than the hide threshold and onShow after
 * it has scrolled back up by more than the show threshold. The distance counts only while
 * scrolling in one direction, so small back-and-forth scrolls do not toggle anything.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private int hideThreshold;
    private int showThreshold;
    private int scrolledDistance;
    private boolean controlsVisible = true;

    public abstract void onHide();

    public abstract void onShow();

    public void setHideThreshold(int hideThreshold) {
        this.hideThreshold = hideThreshold;
    }

    public void setShowThreshold(int showThreshold) {
        this.showThreshold = showThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A change of direction starts the count again.
        if ((dy > 0 && scrolledDistance < 0) || (dy < 0 && scrolledDistance > 0)) {
            scrolledDistance = 0;
        }
        scrolledDistance += dy;

        if (controlsVisible && scrolledDistance > hideThreshold) {
            controlsVisible = false;
            scrolledDistance = 0;
            onHide();
        } else if (!controlsVisible && -scrolledDistance > showThreshold) {
            controlsVisible = true;
            scrolledDistance = 0;
            onShow();
        }
    }
}
