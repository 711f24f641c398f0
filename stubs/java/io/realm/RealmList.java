// Stand-in for Realm's io.realm.RealmList: the list type of the models' to-many fields. Here
// it is a plain list; the in-memory Realm (io.realm.Realm) copies its elements when the owning object is copied in or out.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
