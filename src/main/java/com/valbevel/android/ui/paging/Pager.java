package com.valbevel.android.ui.paging;

import rx.subjects.PublishSubject;

/**
 * Page state of a paged list. Pages are numbered from 1. firstPage and nextPage update the state
 * and then pass this instance to the observable, so subscribers load the page they read here.
 */
public class Pager {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private int page = 1;
    private int pageSize;
    private boolean canLoadMore = true;
    private PublishSubject<Pager> publishSubject;

    public Pager() {
        this(DEFAULT_PAGE_SIZE);
    }

    public Pager(int pageSize) {
        this.pageSize = pageSize;
        publishSubject = PublishSubject.create();
    }

    public rx.Observable<Pager> asObservable() {
        return publishSubject.asObservable();
    }

    public boolean canLoadMore() {
        return canLoadMore;
    }

    /**
     * Restarts at page 1; more pages may be loaded again.
     */
    public void firstPage() {
        page = 1;
        canLoadMore = true;
        publishSubject.onNext(this);
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void nextPage() {
        page++;
        publishSubject.onNext(this);
    }

    /**
     * Only records the flag; subscribers are not notified.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }
}
