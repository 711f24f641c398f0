/*
 * Wraps one page of items with whether more can load; replace is true only when page equals 1.
 */
package com.valbevel.android.models;

import java.util.List;

public class PagedResult<T> {

    public final List<T> items;
    public final int page;
    public final boolean canLoadMore;
    public final boolean replace;

    public PagedResult(List<T> items, int page, boolean canLoadMore) {
        this.items = items;
        this.page = page;
        this.canLoadMore = canLoadMore;
        this.replace = page == 1;
    }
}
