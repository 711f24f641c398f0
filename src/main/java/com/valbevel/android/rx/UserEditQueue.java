/*
 * Process-wide signals that a profile or store edit happened; each enqueue call emits a null Void
 * on its own subject for subscribers to react to.
 */
package com.valbevel.android.rx;

import rx.Observable;
import rx.subjects.ReplaySubject;

public class UserEditQueue {
    private static UserEditQueue instance;

    private ReplaySubject<Void> profileEditSubject;
    private ReplaySubject<Void> storeEditSubject;

    public static UserEditQueue instance() {
        if (instance == null) {
            instance = new UserEditQueue();
        }

        return instance;
    }

    private UserEditQueue() {
        // A replay size of 1 hands the latest edit signal to subscribers that join after it was
        // sent.
        profileEditSubject = ReplaySubject.createWithSize(1);
        storeEditSubject = ReplaySubject.createWithSize(1);
    }

    public Observable<Void> getProfileEditObservable() {
        return profileEditSubject.asObservable();
    }

    public Observable<Void> getStoreEditObservable() {
        return storeEditSubject.asObservable();
    }

    public void enqueueProfileEdit() {
        profileEditSubject.onNext(null);
    }

    public void enqueueStoreEdit() {
        storeEditSubject.onNext(null);
    }
}
