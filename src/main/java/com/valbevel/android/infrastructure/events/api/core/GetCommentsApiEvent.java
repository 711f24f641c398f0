/*
 * A ResultEvent whose success payload is a GetCommentsResponse, which getResult() returns after
 * success().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetCommentsResponse;

public class GetCommentsApiEvent extends ResultEvent<GetCommentsResponse> {
}
