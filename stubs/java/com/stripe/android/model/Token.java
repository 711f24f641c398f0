// Stand-in for com.stripe.android.model.Token (Stripe Android 1.0): the single-use card token the
// app's payment server takes in place of the card.
package com.stripe.android.model;

public class Token {

    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
