package com.valbevel.android.rx;

import rx.b_2;
import rx.g.c_2;

public class UserEditQueue {
    private static UserEditQueue instance;

    /**
     * Void subjects carry no data. Each null emission only signals that an edit happened.
     */
    private c_2<Void> profileEditSubject;
    private c_2<Void> storeEditSubject;

    public static UserEditQueue instance() {
        if (instance == null) {
            instance = new UserEditQueue();
        }

        return instance;
    }

    private UserEditQueue() {
        profileEditSubject = c_2.b(1);
        storeEditSubject = c_2.b(1);
    }

    public b_2<Void> getProfileEditObservable() {
        // Every subscriber observes the same subject, whichever screen enqueued the edit.
        return profileEditSubject.b();
    }

    public b_2<Void> getStoreEditObservable() {
        return storeEditSubject.b();
    }

    public void enqueueProfileEdit() {
        profileEditSubject.a_(null);
    }

    public void enqueueStoreEdit() {
        storeEditSubject.a_(null);
    }
}
