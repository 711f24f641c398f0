/*
 * Credit card list result with two states. The no-argument constructor marks it FAILED and leaves
 * cards and defaultCard null. The two-argument constructor marks it COMPLETED and stores both
 * values as given.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.models.CreditCard;

import java.util.List;

@SuppressWarnings("unchecked")
public class GetCreditCardsFinishedEvent extends FinishedEvent {
    public List<CreditCard> cards;

    public String defaultCard;

    public GetCreditCardsFinishedEvent() {
        super(EventState.FAILED);
    }

    public GetCreditCardsFinishedEvent(List<CreditCard> cards, String defaultCard) {
        super(EventState.COMPLETED);

        this.cards = cards;
        this.defaultCard = defaultCard;
    }
}
