/*
 * A finished event that carries a Store. With a store argument it is COMPLETED; with no argument
 * it stays FAILED.
 */
package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.models.Store;

// Store update request completed
public class UpdateStoreFinishedEvent extends FinishedEvent {

    public final Store store;

    /**
     * The final field needs a value, so the failure path stores null.
     */
    public UpdateStoreFinishedEvent() {
        this.store = null;
    }

    public UpdateStoreFinishedEvent(Store store) {
        super(EventState.COMPLETED);
        this.store = store;
    }

}
