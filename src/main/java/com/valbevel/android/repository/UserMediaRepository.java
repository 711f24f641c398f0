/*
 * Keeps at most one UserMedia in Realm by always saving it under the fixed id ID, so saving
 * replaces the stored item and retrieving reads that single slot.
 */
package com.valbevel.android.repository;

import com.valbevel.android.models.UserMedia;

public class UserMediaRepository extends RealmRepository {
    private static final int ID = 111;

    public void saveLatestMedia(UserMedia userMedia) {
        userMedia.realmSet$id(ID);

        UserMedia oldMedia = queryLatestMediaFromRealm();
        // Deleting the old row and copying the new one share one transaction, so both take effect
        // together.
        getRealm().beginTransaction();
        if (oldMedia != null) {
            oldMedia.deleteFromRealm();
        }
        getRealm().copyToRealm(userMedia);
        getRealm().commitTransaction();
    }

    private UserMedia queryLatestMediaFromRealm() {
        return getRealm().where(UserMedia.class).equalTo("id", ID).findFirst();
    }

    public UserMedia retrieveLatestmedia() {
        UserMedia userMedia = queryLatestMediaFromRealm();
        if (userMedia != null) {
            // Returns a detached copy that stays usable after close(), or null when nothing is
            // saved.
            userMedia = getRealm().copyFromRealm(userMedia);
        }

        return userMedia;
    }

    public void clear() {
        UserMedia userMedia = queryLatestMediaFromRealm();
        if (userMedia != null) {
            getRealm().beginTransaction();
            userMedia.deleteFromRealm();
            getRealm().commitTransaction();
        }
    }
}
