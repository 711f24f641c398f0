// Stand-in for Realm's io.realm.RealmObject, the superclass of the stored models. The
// in-memory Realm (io.realm.Realm) keeps its own copies of the objects it is given; such a stored copy is "managed" and
// deleteFromRealm() removes it. Objects made with new, and the copies handed out by copyFromRealm, are not managed.
package io.realm;

public abstract class RealmObject {
    /**
     * The store that holds this object, or null when it is not managed. Transient, so Gson and
     * other field walkers skip it.
     */
    transient Realm.Store realmStore;

    /**
     * Removes this managed object from its Realm. Must run inside a write transaction.
     */
    public void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted from it.");
        }
        realmStore.delete(this);
    }
}
