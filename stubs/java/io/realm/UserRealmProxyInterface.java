// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.User: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

import com.valbevel.android.models.Follower;
import com.valbevel.android.models.Store;

public interface UserRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$userName();
    public void realmSet$userName(String value);
    public String realmGet$picture();
    public void realmSet$picture(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    public String realmGet$phoneNumber();
    public void realmSet$phoneNumber(String value);
    public String realmGet$given_name();
    public void realmSet$given_name(String value);
    public String realmGet$family_name();
    public void realmSet$family_name(String value);
    public String realmGet$totalLikesString();
    public void realmSet$totalLikesString(String value);
    public String realmGet$totalFollowingsString();
    public void realmSet$totalFollowingsString(String value);
    public String realmGet$totalFollowersString();
    public void realmSet$totalFollowersString(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public String realmGet$externalURL();
    public void realmSet$externalURL(String value);
    public int realmGet$followerCount();
    public void realmSet$followerCount(int value);
    public int realmGet$followingCount();
    public void realmSet$followingCount(int value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
    public boolean realmGet$isFollowing();
    public void realmSet$isFollowing(boolean value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public RealmList<Store> realmGet$stores();
    public void realmSet$stores(RealmList<Store> value);
    public RealmList<Follower> realmGet$followers();
    public void realmSet$followers(RealmList<Follower> value);
}
