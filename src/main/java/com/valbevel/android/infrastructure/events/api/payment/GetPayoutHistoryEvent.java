/*
 * Empty event with no fields. Only its type carries meaning.
 */
package com.valbevel.android.infrastructure.events.api.payment;

public class GetPayoutHistoryEvent {

}
