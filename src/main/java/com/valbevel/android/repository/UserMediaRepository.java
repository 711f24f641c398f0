package com.valbevel.android.repository;

import com.valbevel.android.models.UserMedia;

public class UserMediaRepository extends RealmRepository {
    /**
     * A fixed key, so at most one UserMedia record is kept.
     */
    private static final int ID = 111;

    public void saveLatestMedia(UserMedia userMedia) {
        // The caller's id is overwritten with ID.
        userMedia.realmSet$id(ID);

        UserMedia oldMedia = queryLatestMediaFromRealm();
        getRealm().c();
        // The old record is removed before the new one is written under the same ID.
        if (oldMedia != null) {
            oldMedia.deleteFromRealm();
        }
        getRealm().a(userMedia);
        getRealm().d();
    }

    private UserMedia queryLatestMediaFromRealm() {
        return getRealm().b(UserMedia.class).a("id", ID).a();
    }

    public UserMedia retrieveLatestmedia() {
        UserMedia userMedia = queryLatestMediaFromRealm();
        // Returns null when no record exists.
        if (userMedia != null) {
            userMedia = getRealm().c(userMedia);
        }

        return userMedia;
    }

    public void clear() {
        UserMedia userMedia = queryLatestMediaFromRealm();
        // Does nothing when no record exists.
        if (userMedia != null) {
            getRealm().c();
            userMedia.deleteFromRealm();
            getRealm().d();
        }
    }
}
