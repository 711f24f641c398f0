package com.valbevel.android.infrastructure.events.api.core;

import com.valbevel.android.network.requests.core.CreateReviewRequest;

// Client request to create a store review for the given store
public class CreateReviewEvent {

    /**
     * Both fields are final and set once in the constructor.
     */
    public final int storeId;
    public final CreateReviewRequest request;

    public CreateReviewEvent(int storeId, CreateReviewRequest request) {
        this.storeId = storeId;
        this.request = request;
    }

}
