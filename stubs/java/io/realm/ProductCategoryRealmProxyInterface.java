// Stand-in for the interface that Realm's annotation processor generates for
// com.valbevel.android.models.ProductCategory: one realmGet$/realmSet$ pair per stored field, implemented by the model
// and used by the in-memory Realm (io.realm.Realm) to copy objects in and out.
package io.realm;

public interface ProductCategoryRealmProxyInterface {
    public String realmGet$color();
    public String realmGet$icon();
    public String realmGet$iconUrl();
    public int realmGet$id();
    public String realmGet$name();
    public boolean realmGet$selected();
    public String realmGet$type();
    public void realmSet$color(String value);
    public void realmSet$icon(String value);
    public void realmSet$iconUrl(String value);
    public void realmSet$id(int value);
    public void realmSet$name(String value);
    public void realmSet$selected(boolean value);
    public void realmSet$type(String value);
}
