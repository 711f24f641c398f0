package com.valbevel.android.repository;

import com.valbevel.android.models.Moment;

import io.realm.t;

public class MomentRepository extends RealmRepository {
    /**
     * Keys continue from the stored realmId value, e.g. 100004 gives 100005. If that lookup
     * throws, numbering starts at 100000.
     */
    public static int getNextKey() {
        t realm = t.l();
        int newKey;

        try {
            newKey = realm.b(Moment.class).a("realmId").intValue() + 1;
        } catch (Exception e) {
            newKey = 100000;
        } finally {
            realm.close();
        }

        return newKey;
    }

    public Moment getMoment(int realmId) {
        Moment moment = getRealm()
            .b(Moment.class)
            .a("realmId", realmId)
            .a();

        return getRealm().c(moment);
    }

    public void saveMoment(Moment moment) {
        getRealm().c();
        getRealm().b(moment);
        getRealm().d();
    }
}
