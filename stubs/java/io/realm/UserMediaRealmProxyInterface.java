// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.UserMedia:
// one realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm)
// to copy objects in and out.
package io.realm;

import com.valbevel.android.models.RealmString;

public interface UserMediaRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public RealmList<RealmString> realmGet$pictures();
    public void realmSet$pictures(RealmList<RealmString> value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    public String realmGet$video();
    public void realmSet$video(String value);
    public boolean realmGet$isVideo();
    public void realmSet$isVideo(boolean value);
}
