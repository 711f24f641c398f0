/*
 * Outcome of adding a credit card. Success carries the Stripe Token and the app's CreditCard,
 * while failure carries only an error message.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.models.CreditCard;
import com.stripe.android.model.Token;

@SuppressWarnings("unchecked")
public class NewCreditCardFinishedEvent extends FinishedEvent {
    public final Token token;
    public final CreditCard card;
    /**
     * Not final, unlike token and card, and left null by the success constructor.
     */
    public String errorMessage;

    public NewCreditCardFinishedEvent(Token token, CreditCard card) {
        super(EventState.COMPLETED);

        this.token = token;
        this.card = card;
    }

    /**
     * Final fields must be assigned here too, so token and card are set to null. Code reading a
     * FAILED event gets null for both.
     */
    public NewCreditCardFinishedEvent(String errorMessage) {
        super(EventState.FAILED);
        this.token = null;
        this.card = null;
        this.errorMessage = errorMessage;
    }
}
