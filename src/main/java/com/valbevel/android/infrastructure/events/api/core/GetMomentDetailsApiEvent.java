/*
 * A ResultEvent carrying a GetMomentCardDetailsResponse, which getResult() returns; after fail()
 * that result is null.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.core.GetMomentCardDetailsResponse;

public class GetMomentDetailsApiEvent extends ResultEvent<GetMomentCardDetailsResponse> {

}
