// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Follower: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

public interface FollowerRealmProxyInterface {
    public long realmGet$followerId();
    public void realmSet$followerId(long value);
}
