/*
 * Lists the order states. Gson maps them from lowercase names, and Android parcels carry them as
 * their ordinal. The string passed to each constant is not stored.
 */
package com.valbevel.android.models.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus implements Parcelable {

    @SerializedName("pending")
    PENDING("PENDING"),

    @SerializedName("confirmed")
    CONFIRMED("CONFIRMED"),

    @SerializedName("paid")
    PAID("PAID"),

    @SerializedName("consolidated")
    CONSOLIDATED("CONSOLIDATED"),

    @SerializedName("canceled")
    CANCELED("CANCELED");

    private OrderStatus(String value) {

    }

    public static final Parcelable.Creator<OrderStatus> CREATOR = new Parcelable.Creator<OrderStatus>()
    {
        @Override
        public OrderStatus createFromParcel(Parcel parcel)
        {
            // Reads the ordinal written by writeToParcel, so reordering the constants changes what
            // old parcels decode to; an out-of-range int throws ArrayIndexOutOfBoundsException.
            return OrderStatus.values()[parcel.readInt()];
        }

        @Override
        public OrderStatus[] newArray(int size)
        {
            return new OrderStatus[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(ordinal());
    }
}
