/*
 * Result event parameterized with GetPayoutHistoryResponse. It adds no fields or methods beyond
 * its ResultEvent superclass.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.payment.GetPayoutHistoryResponse;

@SuppressWarnings("unchecked")
public class GetPayoutHistoryFinishedEvent extends ResultEvent<GetPayoutHistoryResponse> {
}
