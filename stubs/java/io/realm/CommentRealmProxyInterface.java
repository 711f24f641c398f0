// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Comment: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

import com.valbevel.android.models.User;

import java.util.Date;

public interface CommentRealmProxyInterface {
    public int realmGet$card_id();
    public int realmGet$id();
    public String realmGet$message();
    public Date realmGet$timestamp();
    public User realmGet$user_info();
    public void realmSet$card_id(int value);
    public void realmSet$id(int value);
    public void realmSet$message(String value);
    public void realmSet$timestamp(Date value);
    public void realmSet$user_info(User value);
}
