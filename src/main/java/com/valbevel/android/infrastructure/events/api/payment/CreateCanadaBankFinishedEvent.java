/*
 * Result event typed to GetBankAccountResponse, the same payload type the US bank and
 * get-bank-account result events use.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;

@SuppressWarnings("unchecked")
public class CreateCanadaBankFinishedEvent extends ResultEvent<GetBankAccountResponse> {
}
