// Stand-in for the interface that Realm's annotation processor generates for com.valbevel.android.models.Event: one
// realmGet$/realmSet$ pair per stored field, implemented by the model and used by the in-memory Realm (io.realm.Realm) to
// copy objects in and out.
package io.realm;

import com.valbevel.android.models.UserMedia;

import java.util.Date;

public interface EventRealmProxyInterface {
    public String realmGet$address1();
    public String realmGet$address2();
    public String realmGet$description();
    public boolean realmGet$hasUploadedImages();
    public int realmGet$id();
    public double realmGet$lat();
    public double realmGet$lon();
    public int realmGet$realmId();
    public Date realmGet$startDate();
    public String realmGet$title();
    public UserMedia realmGet$userMedia();
    public void realmSet$address1(String value);
    public void realmSet$address2(String value);
    public void realmSet$description(String value);
    public void realmSet$hasUploadedImages(boolean value);
    public void realmSet$id(int value);
    public void realmSet$lat(double value);
    public void realmSet$lon(double value);
    public void realmSet$realmId(int value);
    public void realmSet$startDate(Date value);
    public void realmSet$title(String value);
    public void realmSet$userMedia(UserMedia value);
}
