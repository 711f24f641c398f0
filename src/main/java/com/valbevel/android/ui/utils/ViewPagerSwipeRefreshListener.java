/*
 * Turns off a SwipeRefreshLayout while its ViewPager is dragged or settling and turns it back on
 * when scrolling stops, so page swipes do not start a refresh. A null layout is ignored.
 */
package com.valbevel.android.ui.utils;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;

public class ViewPagerSwipeRefreshListener extends ViewPager.SimpleOnPageChangeListener {

    private SwipeRefreshLayout swipeLayout;

    public ViewPagerSwipeRefreshListener(SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    private void enableDisableSwipeRefresh(boolean enable) {
        if (swipeLayout != null) {
            swipeLayout.setEnabled(enable);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        enableDisableSwipeRefresh((state == ViewPager.SCROLL_STATE_IDLE));
    }
}
