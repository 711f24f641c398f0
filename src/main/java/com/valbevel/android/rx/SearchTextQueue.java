package com.valbevel.android.rx;

import java.util.concurrent.TimeUnit;

import rx.b_2;
import rx.g.c_2;

public class SearchTextQueue {
    /**
     * Created on first use and then shared by every caller.
     */
    private static SearchTextQueue instance;

    private c_2<String> textSubject;

    public static SearchTextQueue instance() {
        if (instance == null) {
            instance = new SearchTextQueue();
        }

        return instance;
    }

    private SearchTextQueue() {
        textSubject = c_2.b(1);
    }

    public void setSearchText(String text) {
        textSubject.a_(text);
    }

    public b_2<String> getSearchTextObservable() {
        // Each call builds a new chain over the shared subject, with a 300-millisecond setting.
        return textSubject.b().a(300, TimeUnit.MILLISECONDS);
    }
}
