/*
 * Stores and loads Moment objects in Realm, keyed by realmId; the static getNextKey uses a
 * short-lived Realm, while the instance methods use the inherited one.
 */
package com.valbevel.android.repository;

import com.valbevel.android.models.Moment;

import io.realm.Realm;

public class MomentRepository extends RealmRepository {
    public static int getNextKey() {
        Realm realm = Realm.getDefaultInstance();
        int newKey;

        try {
            // A stored maximum of 100004 gives 100005; if reading it throws, numbering starts at
            // 100000.
            newKey = realm.where(Moment.class).max("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 100000;
        } finally {
            realm.close();
        }

        return newKey;
    }

    public Moment getMoment(int realmId) {
        Moment moment = getRealm()
            .where(Moment.class)
            .equalTo("realmId", realmId)
            .findFirst();

        return getRealm().copyFromRealm(moment);
    }

    public void saveMoment(Moment moment) {
        getRealm().beginTransaction();
        // Runs inside the open transaction; inserts the Moment or updates the stored one with the
        // same primary key.
        getRealm().copyToRealmOrUpdate(moment);
        getRealm().commitTransaction();
    }
}
