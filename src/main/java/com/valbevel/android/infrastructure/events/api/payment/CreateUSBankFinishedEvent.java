/*
 * Result event typed to GetBankAccountResponse, sharing that payload type with the Canadian bank
 * creation event.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;

@SuppressWarnings("unchecked")
public class CreateUSBankFinishedEvent extends ResultEvent<GetBankAccountResponse> {
}
