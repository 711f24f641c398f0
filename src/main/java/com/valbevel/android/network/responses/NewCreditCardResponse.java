/*
 * Wraps the single CreditCard object that the body sends under the key card.
 */
package com.valbevel.android.network.responses;

import com.valbevel.android.models.CreditCard;

public class NewCreditCardResponse {
  public CreditCard card;
}
