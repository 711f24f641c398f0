/*
 * Wraps a single card token string, sent under the JSON key stripe_token, to add a debit card.
 */
package com.valbevel.android.network.requests.payment;

import com.google.gson.annotations.SerializedName;

public class CreateDebitCardRequest {

    @SerializedName(value = "stripe_token")
    public final String stripeToken;

    public CreateDebitCardRequest(String stripeToken){
        this.stripeToken = stripeToken;
    }
}
