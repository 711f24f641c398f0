/*
 * Request body marking a buyer and store conversation as archived, sent with the short JSON keys
 * buyer, uid, sid and archive.
 */
package com.valbevel.android.network.requests.messaging;

import com.google.gson.annotations.SerializedName;

public class ArchiveMessageRequest {

    @SerializedName(value = "buyer")
    public boolean isBuyer;
    @SerializedName(value = "uid")
    public long buyerId;
    @SerializedName(value = "sid")
    public int storeId;
    @SerializedName(value = "archive")
    public boolean archive;

    public  ArchiveMessageRequest(long buyerId, int storeId, boolean isBuyer){
        this.buyerId = buyerId;
        this.storeId = storeId;
        this.isBuyer = isBuyer;
        // archive is always true from this constructor; no argument sets it false.
        this.archive = true;
    }
}
