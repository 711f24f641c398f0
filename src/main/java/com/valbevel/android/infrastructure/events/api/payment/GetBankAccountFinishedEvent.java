/*
 * Result event parameterized with GetBankAccountResponse. It adds no fields or methods of its own.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.payment.GetBankAccountResponse;

@SuppressWarnings("unchecked")
public class GetBankAccountFinishedEvent extends ResultEvent<GetBankAccountResponse> {
}
