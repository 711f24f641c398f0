// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Coordinates:
// one realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm)
// to copy objects in and out.
package io.realm;

public interface CoordinatesRealmProxyInterface {
    public double realmGet$lat();
    public double realmGet$lon();
    public void realmSet$lat(double value);
    public void realmSet$lon(double value);
}
