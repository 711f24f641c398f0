/*
 * A ResultEvent whose result is a GetTaggingMomentsResponse; after fail() that result is null.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetTaggingMomentsResponse;

public class GetTaggingMomentsApiEvent extends ResultEvent<GetTaggingMomentsResponse> {
}
