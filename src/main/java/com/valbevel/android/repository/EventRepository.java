package com.valbevel.android.repository;

import com.valbevel.android.models.Event;

import io.realm.t;

public class EventRepository extends RealmRepository {
    /**
     * Keys continue from the stored realmId value, e.g. 100004 gives 100005. If that lookup
     * throws, numbering starts at 100000.
     */
    public static int getNextKey() {
        t realm = t.l();
        int newKey;

        try {
            newKey = realm.b(Event.class).a("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 100000;
        } finally {
            realm.close();
        }

        return newKey;
    }

    public Event getMoment(int realmId) {
        Event moment = getRealm()
            .b(Event.class)
            .a("realmId", realmId)
            .a();

        return getRealm().c(moment);
    }

    public void saveEvent(Event moment) {
        getRealm().c();
        getRealm().b(moment);
        getRealm().d();
    }
}
