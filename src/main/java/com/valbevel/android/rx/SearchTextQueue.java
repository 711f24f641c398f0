/*
 * Process-wide holder of the latest search text: producers push text, and subscribers receive it
 * debounced.
 */
package com.valbevel.android.rx;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class SearchTextQueue {
    private static SearchTextQueue instance;

    private ReplaySubject<String> textSubject;

    public static SearchTextQueue instance() {
        if (instance == null) {
            instance = new SearchTextQueue();
        }

        return instance;
    }

    private SearchTextQueue() {
        // A size of 1 replays the latest text to late subscribers.
        textSubject = ReplaySubject.createWithSize(1);
    }

    public void setSearchText(String text) {
        textSubject.onNext(text);
    }

    public Observable<String> getSearchTextObservable() {
        // Only text left unchanged for 300 ms is emitted: typing a, ab and abc 100 ms apart yields
        // just abc.
        return textSubject.asObservable().debounce(300, TimeUnit.MILLISECONDS);
    }
}
