// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Review: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

import com.valbevel.android.models.User;

public interface ReviewRealmProxyInterface {
    public int realmGet$id();
    public int realmGet$rating();
    public String realmGet$reviewBody();
    public User realmGet$reviewer();
    public long realmGet$userId();
    public void realmSet$id(int value);
    public void realmSet$rating(int value);
    public void realmSet$reviewBody(String value);
    public void realmSet$reviewer(User value);
    public void realmSet$userId(long value);
}
