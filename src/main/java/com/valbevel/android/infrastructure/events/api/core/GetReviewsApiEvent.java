/*
 * A ResultEvent carrying a GetReviewsResponse as its success payload through getResult().
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetReviewsResponse;

public class GetReviewsApiEvent extends ResultEvent<GetReviewsResponse> {

}
