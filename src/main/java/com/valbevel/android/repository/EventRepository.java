/*
 * Stores and loads Event objects in Realm, keyed by realmId; the static getNextKey derives a fresh
 * key, while the instance methods use the inherited Realm.
 */
package com.valbevel.android.repository;

import com.valbevel.android.models.Event;

import io.realm.Realm;

public class EventRepository extends RealmRepository {
    public static int getNextKey() {
        Realm realm = Realm.getDefaultInstance();
        int newKey;

        try {
            // A stored maximum of 100004 gives 100005; if reading the maximum throws for any
            // reason, numbering starts at 100000.
            newKey = realm.where(Event.class).max("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 100000;
        } finally {
            realm.close();
        }

        return newKey;
    }

    public Event getMoment(int realmId) {
        Event moment = getRealm()
            .where(Event.class)
            .equalTo("realmId", realmId)
            .findFirst();

        // copyFromRealm detaches the result, so it stays usable after close().
        return getRealm().copyFromRealm(moment);
    }

    public void saveEvent(Event moment) {
        getRealm().beginTransaction();
        getRealm().copyToRealmOrUpdate(moment);
        getRealm().commitTransaction();
    }
}
