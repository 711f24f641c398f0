/*
 * Combines two results in one event, a GetCreditCardsResponse and a GetBankAccountResponse,
 * through MultiResultEvent's two type arguments. It declares no members.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.MultiResultEvent;
import com.valbevel.android.network.responses.GetCreditCardsResponse;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;

@SuppressWarnings("unchecked")
public class GetPaymentsFinishedEvent extends MultiResultEvent<GetCreditCardsResponse, GetBankAccountResponse> {
}
