/*
 * Result event parameterized with PromoCodeResponse. It declares nothing beyond its ResultEvent
 * superclass.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.payment.PromoCodeResponse;

@SuppressWarnings("unchecked")
public class SubmitPromoCodeFinishedEvent extends ResultEvent<PromoCodeResponse> {
}
