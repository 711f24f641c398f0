/*
 * Builds a GetCreditCardsResponse by hand from a cards reply. It keeps default_card as an id
 * string and copies each entry of cards.data into a CreditCard with its id, last4, brand, and
 * expiry month and year.
 */
package com.valbevel.android.network.serializers;

import com.valbevel.android.models.CreditCard;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PaymentDeserializer implements JsonDeserializer<GetCreditCardsResponse> {
    @Override
    public GetCreditCardsResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {

        JsonElement defaultCardJson = jsonElement.getAsJsonObject().get("default_card");

        GetCreditCardsResponse getCreditCardsResponse = new GetCreditCardsResponse();

        // When default_card is absent or JSON null, cards are not read at all, the list stays
        // empty and default_card stays unset.
        if (defaultCardJson == null || defaultCardJson.isJsonNull()) {
            getCreditCardsResponse.cards = new ArrayList<>();
        } else {
            String defaultCreditCard = defaultCardJson.getAsString();
            // Whenever default_card is set, the full path cards.data must exist; a missing step
            // throws where it is dereferenced.
            JsonArray cardArray = jsonElement.getAsJsonObject().get("cards").getAsJsonObject().get("data").getAsJsonArray();
            List<CreditCard> cards = new ArrayList<>();
            // Cards keep their JSON order. The default card is kept only as its id string, and no
            // card in the list is marked from it here.
            for (JsonElement card : cardArray) {
                CreditCard creditCard = new CreditCard();
                // All five keys are required on every card. The expiry getAsInt calls accept JSON
                // numbers or numeric strings.
                creditCard.id = card.getAsJsonObject().get("id").getAsString();
                creditCard.last4 = card.getAsJsonObject().get("last4").getAsString();
                creditCard.brand = card.getAsJsonObject().get("brand").getAsString();
                creditCard.exp_month = card.getAsJsonObject().get("exp_month").getAsInt();
                creditCard.exp_year = card.getAsJsonObject().get("exp_year").getAsInt();
                cards.add(creditCard);
            }

            getCreditCardsResponse.default_card = defaultCreditCard;
            getCreditCardsResponse.cards = cards;
        }
        return getCreditCardsResponse;
    }
}
