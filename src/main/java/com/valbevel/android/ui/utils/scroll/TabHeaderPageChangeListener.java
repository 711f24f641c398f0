/*
 * Tells an AdjustTabHeaderListener which ViewPager page is coming and which is being left. It
 * reports once at the start of each drag and again when a page is selected. A drag sets a flag,
 * and the first onPageScrolled after it compares position with the last selected index to work out
 * the direction.
 */
package com.valbevel.android.ui.utils.scroll;

import android.support.v4.view.ViewPager;

public class TabHeaderPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Index last reported by onPageSelected; starts at 0.
     */
    private int lastIndex;
    /**
     * Set when a drag starts and cleared by the first scroll callback, so the direction is
     * inferred only once per drag.
     */
    private boolean next;
    private AdjustTabHeaderListener listener;

    public TabHeaderPageChangeListener(AdjustTabHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 = dragging
        if (state == 1) next = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (next) {
            next = false;
            // With lastIndex 2: position 2 and offset 0.3 means dragging toward page 3, reported
            // as (3, 2). Position 1 means dragging toward page 1, reported as (1, 2). Position 2
            // with offset 0 reports nothing.
            if (position == lastIndex && positionOffset == 0F) {
                // Do nothing.
            } else if (position == lastIndex && positionOffset > 0F) {// if you are moving to the right
                listener.onTabHeaderChanged(position + 1, lastIndex);
            } else if (position == lastIndex - 1) {// If you are moving to the left
                listener.onTabHeaderChanged(position, lastIndex);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The listener is called before lastIndex is updated, so it receives the previous page as
        // its second argument.
        listener.onTabHeaderChanged(position, lastIndex);
        lastIndex = position;
    }

    public interface AdjustTabHeaderListener {
        void onTabHeaderChanged(int nextPos, int lastIndex);
    }
}
