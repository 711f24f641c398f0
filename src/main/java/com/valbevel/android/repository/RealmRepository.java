package com.valbevel.android.repository;

import io.realm.t;

public abstract class RealmRepository {
    private t realm;

    /**
     * Each instance holds its own realm until close() is called.
     */
    public RealmRepository() {
        realm = t.l();
    }

    protected t getRealm() {
        return realm;
    }

    public void close() {
        realm.close();
    }
}
