package com.valbevel.android.network.serializers;

import com.valbevel.android.models.CreditCard;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.google.b.i;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The card list is never null: it is either empty or built from cards.data.
 */
public class PaymentDeserializer implements k<GetCreditCardsResponse> {
    @Override
    public GetCreditCardsResponse deserialize(l jsonElement, Type type, j jsonDeserializationContext) {

        l defaultCardJson = jsonElement.l().a("default_card");

        GetCreditCardsResponse getCreditCardsResponse = new GetCreditCardsResponse();

        // When default_card is absent or k() holds, cards are not read at all, the list stays
        // empty and default_card stays unset.
        if (defaultCardJson == null || defaultCardJson.k()) {
            getCreditCardsResponse.cards = new ArrayList<>();
        } else {
            // The default card is held as a string, separate from the card objects below.
            String defaultCreditCard = defaultCardJson.c();
            i cardArray = jsonElement.l().a("cards").l().a("data").m();
            List<CreditCard> cards = new ArrayList<>();
            // Cards keep the order of the array; only five keys per card are copied.
            for (l card : cardArray) {
                CreditCard creditCard = new CreditCard();
                creditCard.id = card.l().a("id").c();
                creditCard.last4 = card.l().a("last4").c();
                creditCard.brand = card.l().a("brand").c();
                creditCard.exp_month = card.l().a("exp_month").f();
                creditCard.exp_year = card.l().a("exp_year").f();
                cards.add(creditCard);
            }

            getCreditCardsResponse.default_card = defaultCreditCard;
            getCreditCardsResponse.cards = cards;
        }
        return getCreditCardsResponse;
    }
}
