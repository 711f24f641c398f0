/*
 * Request event holding a Stripe Card in a final field, set once by the constructor.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.stripe.android.model.Card;

public class CreateDebitCardEvent {
    public final Card card;
    public CreateDebitCardEvent(Card card) {
        this.card = card;
    }
}
