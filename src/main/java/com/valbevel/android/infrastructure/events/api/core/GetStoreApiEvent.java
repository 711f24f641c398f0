/*
 * A finished event that carries a Store. One constructor marks failure with a null store, and the
 * other marks completion with the given store.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.models.Store;

// Store details have been retrieved
public class GetStoreApiEvent extends FinishedEvent {

    public final Store store;

    /**
     * Passing FAILED explicitly has the same effect as the FinishedEvent default.
     */
    public GetStoreApiEvent() {
        super(EventState.FAILED);
        this.store = null;
    }

    public GetStoreApiEvent(Store store) {
        super(EventState.COMPLETED);
        this.store = store;
    }

}
