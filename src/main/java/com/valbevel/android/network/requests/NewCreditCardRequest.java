/*
 * Request body with a single card token under the stripe_token key.
 */
package com.valbevel.android.network.requests;

public class NewCreditCardRequest {
    public String stripe_token;

    public NewCreditCardRequest(String token) {
        this.stripe_token = token;
    }
}
