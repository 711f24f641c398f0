/*
 * Identifies a buyer–store conversation and derives the chatroom key and node names used to reach
 * it, choosing the request variants when type equals "request". It also passes through Parcels as
 * buyerId, storeId and type, in that order.
 */
package com.valbevel.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderIdentifier implements Parcelable {

    public static final String REQUEST = "request";

    public static final Creator<OrderIdentifier> CREATOR = new Creator<OrderIdentifier>() {
        @Override
        public OrderIdentifier createFromParcel(Parcel source) {
            return new OrderIdentifier(source);
        }

        @Override
        public OrderIdentifier[] newArray(int size) {
            return new OrderIdentifier[size];
        }
    };

    @SerializedName(value = "buyer_id")
    public long buyerId;

    @SerializedName(value = "store_id")
    public int storeId;

    public String type;

    /**
     * Leaves type null, so isRequest is false and the plain "summary" and "newChat" nodes are
     * chosen.
     */
    public OrderIdentifier(long buyerId, int storeId) {
        this.buyerId = buyerId;
        this.storeId = storeId;
    }

    public OrderIdentifier(long buyerId, int storeId, String type) {
        this.buyerId = buyerId;
        this.storeId = storeId;
        this.type = type;
    }

    /**
     * Must read in the order writeToParcel writes: a long, an int, then a possibly null string.
     */
    protected OrderIdentifier(Parcel in) {
        this.buyerId = in.readLong();
        this.storeId = in.readInt();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getType() {
        return type;
    }

    /**
     * Joins both ids with "::", so buyer 42 and store 7 give "42::7".
     */
    public String getChatroomId() {
        return buyerId + "::" + storeId;
    }

    public String getSummaryNode() {
        return isRequest() ? "requestSummary" : "summary";
    }

    public String getChatroomNode() {
        return isRequest() ? "newRequestChat" : "newChat";
    }

    public boolean isRequest() {
        return REQUEST.equals(type);
    }

    /**
     * With a null type the text starts with "null".
     */
    @Override
    public String toString() {
        return type + " buyer : " + buyerId + "  store : " + storeId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.buyerId);
        dest.writeInt(this.storeId);
        dest.writeString(this.type);
    }
}
