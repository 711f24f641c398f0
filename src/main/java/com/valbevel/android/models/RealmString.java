/*
 * Wraps a single String as a Realm-stored object that can also be parcelled. getString and
 * setString go through the realmGet$/realmSet$ pair, which read and assign the private field. The
 * Parcel carries only that one string.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.RealmStringRealmProxyInterface;

public class RealmString extends RealmObject implements Parcelable, RealmStringRealmProxyInterface {

    private String string;

    public RealmString() {
    }

    protected RealmString(Parcel in) {
        string = in.readString();
    }

    /**
     * Reads through the accessor, the same path writeToParcel uses, rather than touching the field
     * directly.
     */
    public String getString() {
        return realmGet$string();
    }

    public void setString(String string) {
        realmSet$string(string);
    }

    @Override
    public String realmGet$string() {
        return string;
    }

    @Override
    public void realmSet$string(String string) {
        this.string = string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$string());
    }

    /**
     * Android finds this static CREATOR field by name to rebuild a RealmString from a Parcel.
     */
    public static final Parcelable.Creator<RealmString> CREATOR = new Parcelable.Creator<RealmString>() {
        @Override
        public RealmString createFromParcel(Parcel in) {
            return new RealmString(in);
        }

        @Override
        public RealmString[] newArray(int size) {
            return new RealmString[size];
        }
    };
}
