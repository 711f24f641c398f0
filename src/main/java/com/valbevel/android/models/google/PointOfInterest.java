package com.valbevel.android.models.google;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place from the Google Places nearby search, or one made from an address.
 */
public class PointOfInterest implements Parcelable {
    public String id;
    public String name;
    public String vicinity;
    public Geometry geometry;

    public PointOfInterest() {
    }

    protected PointOfInterest(Parcel in) {
        id = in.readString();
        name = in.readString();
        vicinity = in.readString();
        if (in.readInt() == 1) {
            geometry = new Geometry(in.readDouble(), in.readDouble());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(vicinity);
        dest.writeInt(geometry != null && geometry.location != null ? 1 : 0);
        if (geometry != null && geometry.location != null) {
            dest.writeDouble(geometry.location.lat);
            dest.writeDouble(geometry.location.lng);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointOfInterest> CREATOR = new Creator<PointOfInterest>() {
        @Override
        public PointOfInterest createFromParcel(Parcel in) {
            return new PointOfInterest(in);
        }

        @Override
        public PointOfInterest[] newArray(int size) {
            return new PointOfInterest[size];
        }
    };
}
