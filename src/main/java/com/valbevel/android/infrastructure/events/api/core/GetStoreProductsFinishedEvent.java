/*
 * A finished event that pairs a products response with the store id it was requested for. The
 * second constructor sets both and marks the event COMPLETED, while the no-argument constructor
 * leaves it FAILED.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.network.responses.core.GetProductsResponse;

// Get Store products response received
public class GetStoreProductsFinishedEvent extends FinishedEvent {

    public final GetProductsResponse response;
    public final int storeId;

    public GetStoreProductsFinishedEvent() {
        response = null;
        // Both fields are final, so a failed event still needs values: it carries storeId 0 and a
        // null response.
        storeId = 0;
    }

    public GetStoreProductsFinishedEvent(int storeId, GetProductsResponse response) {
        super(EventState.COMPLETED);
        this.response = response;
        this.storeId = storeId;
    }

}
