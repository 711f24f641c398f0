/*
 * A ResultEvent whose result is a GetProductDetailsResponse once success() has set it.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetProductDetailsResponse;

public class GetProductDetailsApiEvent extends ResultEvent<GetProductDetailsResponse> {

}
