/*
 * A ResultEvent carrying a GetEventCardDetailsResponse as its result when the status is success.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetEventCardDetailsResponse;

public class GetEventDetailsApiEvent extends ResultEvent<GetEventCardDetailsResponse> {

}
