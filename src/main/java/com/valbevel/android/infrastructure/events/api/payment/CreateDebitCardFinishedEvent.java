/*
 * Result event whose payload is the app's DebitCard model rather than a network response type.
 */
package com.valbevel.android.infrastructure.events.api.payment;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.models.DebitCard;

@SuppressWarnings("unchecked")
public class CreateDebitCardFinishedEvent extends ResultEvent<DebitCard> {
}
