package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country the app offers for phone numbers: its name, ISO 3166 code (e.g. "GB") and calling code (e.g. 44).
 */
public class Country implements Parcelable {
    public String name;
    public String iso2;
    public int code;

    public Country(String name, String iso2, int code) {
        this.name = name;
        this.iso2 = iso2;
        this.code = code;
    }

    protected Country(Parcel in) {
        name = in.readString();
        iso2 = in.readString();
        code = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(iso2);
        dest.writeInt(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
