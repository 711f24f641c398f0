/*
 * Base for Realm repositories: opens the default Realm on construction and keeps it until close()
 * releases it.
 */
package com.valbevel.android.repository;

import io.realm.Realm;

public abstract class RealmRepository {
    private Realm realm;

    public RealmRepository() {
        realm = Realm.getDefaultInstance();
    }

    protected Realm getRealm() {
        return realm;
    }

    public void close() {
        realm.close();
    }
}
