// Stand-in for com.stripe.android.Stripe (Stripe Android 1.0). Stripe's servers cannot be had here,
// so createToken never charges anything: it answers with an error (unpaid). Only test code may make
// it answer with a token, through the package-private testTokenId below; main code never sets it.
package com.stripe.android;

import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.exception.AuthenticationException;

public class Stripe {

    /**
     * Test-only switch: when not null, createToken answers onSuccess with a token of this id.
     */
    static volatile String testTokenId;

    public Stripe(String publishableKey) throws AuthenticationException {
        if (publishableKey == null || publishableKey.trim().length() == 0) {
            throw new AuthenticationException("Invalid publishable key: empty key");
        }
    }

    /**
     * Answers on the main thread, as the real client does after its network call.
     */
    public void createToken(final Card card, final TokenCallback callback) {
        final String tokenId = testTokenId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (card == null || !card.validateCard()) {
                    callback.onError(new IllegalArgumentException("Invalid card"));
                } else if (tokenId == null) {
                    callback.onError(new IllegalStateException("Card payments are not available"));
                } else {
                    callback.onSuccess(new Token(tokenId));
                }
            }
        });
    }
}
