/*
 * Holds two options, a page number and a skip-cache flag, read and written through plain getters
 * and setters. The page number is a boxed Integer, so it stays null until set, while skipCache
 * defaults to false.
 */
package com.valbevel.android.models;

public class SocialPublishSubject {
    private boolean skipCache;

    private Integer pageNumber;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public boolean getSkipCache() {
        return skipCache;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSkipCache(boolean skipCache) {
        this.skipCache = skipCache;
    }
}
