/*
 * Holds the current search query, a filter and the page position, and publishes itself whenever a
 * new page is wanted. The page counter and load-more flag live in a wrapped Pager; firstPage,
 * nextPage and setQuery move it and then emit this same instance, so subscribers read the state at
 * the moment they handle it. A PublishSubject only delivers to current subscribers, so emissions
 * made before anyone subscribes are lost.
 */
package com.valbevel.android.ui.search;

import com.valbevel.android.models.Filter;
import com.valbevel.android.ui.paging.Pager;

import rx.subjects.PublishSubject;

public class SearchPager {

    /* statics */
    public static class PagerItem {
        public final String query;
        public final int page;
        public final int pageSize;

        public PagerItem(String query, int page, int pageSize) {
            this.query = query;
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    /* objects */
    private Pager pager;
    private Filter filter;
    private String query;
    private PublishSubject<SearchPager> publishSubject;

    /* methods */

    public SearchPager() {
        publishSubject = PublishSubject.create();
        pager = new Pager();
        filter = new Filter();
    }

    /**
     * Same as the default constructor except that the page size is passed on to the Pager.
     */
    public SearchPager(int pageSize) {
        publishSubject = PublishSubject.create();
        pager = new Pager(pageSize);
        filter = new Filter();
    }

    public rx.Observable<SearchPager> asObservable() {
        return publishSubject.asObservable();
    }

    public boolean canLoadMore() {
        return pager.canLoadMore();
    }

    public void firstPage() {
        pager.firstPage();
        publishSubject.onNext(this);
    }

    public Filter getFilter() {
        return filter;
    }

    public int getPage() {
        return pager.getPage();
    }

    public int getPageSize() {
        return pager.getPageSize();
    }

    public String getQuery() {
        return query;
    }

    public void nextPage() {
        pager.nextPage();
        publishSubject.onNext(this);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        pager.setCanLoadMore(canLoadMore);
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * A new query always resets paging to the first page before emitting, so results for it start
     * fresh.
     */
    public void setQuery(String query) {
        this.query = query;
        pager.firstPage();
        publishSubject.onNext(this);
    }

}
