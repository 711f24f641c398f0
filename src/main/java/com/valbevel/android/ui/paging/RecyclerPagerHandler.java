/*
 * Wires a recycler's refresh, retry and load-more callbacks to a pager. Refresh and retry both
 * restart at the first page, and load-more requests the next page only while the pager reports
 * more. The two overloads do the same thing for Pager and SearchPager.
 */
package com.valbevel.android.ui.paging;

import com.valbevel.android.ui.search.SearchPager;
import com.valbevel.android.ui.views.ExtendedRecyclerView;

public class RecyclerPagerHandler {

    public static void attachPagerToRecycler(final ExtendedRecyclerView recycler, final Pager pager){

        recycler.setRefreshListener(() -> pager.firstPage());

        recycler.setRetryListener(() -> pager.firstPage());

        recycler.setOnMoreListener((itemCount, totalItems, lastPosition) -> {

            if(pager.canLoadMore()){
                pager.nextPage();
            } else {
                // Without this, the load-more progress indicator would stay visible once the pager
                // has no further pages.
                recycler.hideMoreProgress();
            }
        });
    }

    /**
     * Same wiring as above, for the separate SearchPager type.
     */
    public static void attachPagerToRecycler(final ExtendedRecyclerView recycler, final SearchPager pager){

        recycler.setRefreshListener(() -> pager.firstPage());

        recycler.setRetryListener(() -> pager.firstPage());

        recycler.setOnMoreListener((itemCount, totalItems, lastPosition) -> {

            if(pager.canLoadMore()){
                pager.nextPage();
            } else {
                recycler.hideMoreProgress();
            }
        });
    }
}
