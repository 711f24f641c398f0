// Stand-in for the interface that Realm's annotation processor generates for
// com.valbevel.android.models.StoreAnnouncement: one realmGet$/realmSet$ pair per stored field, implemented by the
// model and used by the in-memory Realm (io.realm.Realm) to copy objects in and out.
package io.realm;

import com.valbevel.android.models.RealmString;

import java.util.Date;

public interface StoreAnnouncementRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public RealmList<RealmString> realmGet$images();
    public void realmSet$images(RealmList<RealmString> value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
}
