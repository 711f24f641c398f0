/*
 * Payment methods; Gson maps CREDIT to JSON "card" and CASH to "cash".
 */
package com.valbevel.android.models;

import com.google.gson.annotations.SerializedName;

public enum PaymentType {

    @SerializedName(value = "card")
    CREDIT("CREDIT"),

    @SerializedName(value = "cash")
    CASH("CASH")
    ;

    PaymentType(String value) {
        // Do nothing
    }
}
