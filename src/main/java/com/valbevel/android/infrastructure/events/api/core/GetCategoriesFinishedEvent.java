/*
 * A finished event that holds a categories response. The no-argument constructor keeps the
 * inherited FAILED state with a null response, while the other constructor marks the event
 * COMPLETED.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.network.responses.GetProductCategoriesResponse;

// Product categories are retrieved
public class GetCategoriesFinishedEvent extends FinishedEvent {

    public final GetProductCategoriesResponse response;

    public GetCategoriesFinishedEvent() {
        // A final field must be assigned, so the failure path sets it to null explicitly.
        response = null;
    }

    public GetCategoriesFinishedEvent(GetProductCategoriesResponse response) {
        super(EventState.COMPLETED);
        this.response = response;
    }

}
