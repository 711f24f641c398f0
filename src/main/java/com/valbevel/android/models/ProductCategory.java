/*
 * Holds a product category (id, name, icon, type, icon URL, color and a selected flag) as a
 * Realm-stored object that can also be passed between Android components as a Parcel. Each
 * realmGet$/realmSet$ pair reads or assigns the matching public field. writeToParcel reads values
 * through those getters, while the Parcel constructor assigns the fields directly. Both sides must
 * keep the same field order.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ProductCategoryRealmProxyInterface;

public class ProductCategory extends RealmObject implements Parcelable, ProductCategoryRealmProxyInterface {

    public int id;

    public String name;

    public String icon;

    public String type;

    /**
     * Gson fills this from the JSON key icon_url; the other fields use their own names as keys.
     */
    @SerializedName("icon_url")
    public String iconUrl;

    public String color;

    public boolean selected;

    /**
     * Realm and Gson both create instances through this no-argument constructor before filling in
     * the fields.
     */
    public ProductCategory() {
    }

    public ProductCategory(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }

    public ProductCategory(String type, String name, String icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    /**
     * Reads id, name, icon, type, color, iconUrl, then selected, the exact order writeToParcel
     * writes them. Reordering either side shifts every later value into the wrong field.
     */
    protected ProductCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        icon = in.readString();
        type = in.readString();
        color = in.readString();
        iconUrl = in.readString();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$icon());
        dest.writeString(realmGet$type());
        dest.writeString(realmGet$color());
        dest.writeString(realmGet$iconUrl());
        dest.writeByte((byte) (realmGet$selected() ? 1 : 0));
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<ProductCategory> CREATOR = new Parcelable.Creator<ProductCategory>() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
        }
    };

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$iconUrl() {
        return iconUrl;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$selected() {
        return selected;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$color(String color) {
        this.color = color;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$iconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
