// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.RealmString:
// one realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm)
// to copy objects in and out.
package io.realm;

public interface RealmStringRealmProxyInterface {
    public String realmGet$string();
    public void realmSet$string(String value);
}
