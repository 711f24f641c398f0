/*
 * A ResultEvent whose result is a GetResourcesResponse once success() has set it.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetResourcesResponse;

public class GetResourcesApiEvent extends ResultEvent<GetResourcesResponse> {

}
