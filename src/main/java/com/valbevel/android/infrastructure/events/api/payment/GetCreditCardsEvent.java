/*
 * Empty marker event with no fields. Listeners can tell it apart only by its type.
 */
package com.valbevel.android.infrastructure.events.api.payment;

public class GetCreditCardsEvent {
}
