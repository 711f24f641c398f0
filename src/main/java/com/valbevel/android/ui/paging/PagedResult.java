/*
 * Carries the outcome of loading one page: its number, optional totals, and whether more pages
 * exist.
 */
package com.valbevel.android.ui.paging;

public class PagedResult {

    public final int currentPage;
    public final boolean replace;
    public int total;
    public int perPage;
    public final boolean canLoadMore;


    public PagedResult(int currentPage, int total, int perPage, boolean canLoadMore){
        this.currentPage = currentPage;
        this.total = total;
        this.perPage = perPage;
        this.canLoadMore = canLoadMore;

        // The flag is true only for page 1, so page 3 gives false.
        replace = currentPage == 1;
    }


    /**
     * Leaves total and perPage at their default of 0.
     */
    public PagedResult(int currentPage, boolean canLoadMore){
        this.currentPage = currentPage;
        this.canLoadMore = canLoadMore;

        replace = currentPage == 1;
    }
}
