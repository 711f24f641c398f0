/*
 * Latitude/longitude pair stored in Realm and passed as a Parcelable. It can be built from raw
 * doubles, an Android Location, a Maps LatLng or a Parcel, and converts back to LatLng. The Parcel
 * holds lat and then lon, and writeToParcel, toLatLng and toString read through the realmGet$
 * accessors.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmObject;
import io.realm.CoordinatesRealmProxyInterface;

@SuppressWarnings({"unused", "NullableProblems"})
public class Coordinates extends RealmObject implements Parcelable, CoordinatesRealmProxyInterface {
    public double lat;
    public double lon;

    public Coordinates() {
    }

    public Coordinates(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    // Copies the fix's latitude and longitude as they are.
    public Coordinates(android.location.Location location) {
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
    }

    protected Coordinates(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
    }

    // A null LatLng leaves both fields at 0.0, which is the point 0,0 rather than an error.
    public Coordinates(LatLng location) {
        if (location != null) {
            lat = location.latitude;
            lon = location.longitude;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(realmGet$lat());
        dest.writeDouble(realmGet$lon());
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Coordinates> CREATOR = new Parcelable.Creator<Coordinates>() {
        @Override
        public Coordinates createFromParcel(Parcel in) {
            return new Coordinates(in);
        }

        @Override
        public Coordinates[] newArray(int size) {
            return new Coordinates[size];
        }
    };

    @Override
    public double realmGet$lat() {
        return this.lat;
    }

    @Override
    public double realmGet$lon() {
        return this.lon;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lon(double lon) {
        this.lon = lon;
    }

    // Builds a new LatLng from the accessor values each time it is called.
    public LatLng toLatLng() {
        return new LatLng(realmGet$lat(), realmGet$lon());
    }

    @Override
    public String toString() {
        // Joins the pair with a comma and no space, so lat 45.5 and lon -73.6 give "45.5,-73.6".
        return realmGet$lat() + "," + realmGet$lon();
    }
}
