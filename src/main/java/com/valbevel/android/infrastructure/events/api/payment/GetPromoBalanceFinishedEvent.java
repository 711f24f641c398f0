/*
 * Result event whose payload is a plain String rather than a response object.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;

@SuppressWarnings("unchecked")
public class GetPromoBalanceFinishedEvent extends ResultEvent<String> {
}
