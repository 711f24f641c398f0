/*
 * Holds the list of saved cards and a separate default_card string, both read from keys of the
 * same names.
 */
package com.valbevel.android.network.responses;

import com.valbevel.android.models.CreditCard;

import java.util.List;

public class GetCreditCardsResponse {
  public String default_card;
  public List<CreditCard> cards;
}
