/*
 * A finished event that holds the store response. Built with no argument, it keeps the FAILED
 * default and leaves response null.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.network.responses.core.GetMyStoreResponse;

// Current signed in user's store has been retrieved
public class GetMyStoreFinishedEvent extends FinishedEvent {

    public final GetMyStoreResponse response;

    public GetMyStoreFinishedEvent() {
        response = null;
    }

    /**
     * Only this constructor sets COMPLETED, so succeeded() is true exactly when a response was
     * passed in.
     */
    public GetMyStoreFinishedEvent(GetMyStoreResponse response) {
        super(EventState.COMPLETED);
        this.response = response;
    }

}
