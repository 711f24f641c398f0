/*
 * Result event for a points-of-interest lookup, holding a GooglePointsOfInterestResponse in a
 * public, non-final field.
 */
package com.valbevel.android.infrastructure.events.api.google;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.network.responses.google.GooglePointsOfInterestResponse;

public class GetPointsOfInterestFinishedEvent extends FinishedEvent {
    public GooglePointsOfInterestResponse response;

    /**
     * Leaves response null and uses FinishedEvent's no-argument constructor, so the state is
     * whatever that constructor sets rather than COMPLETED.
     */
    public GetPointsOfInterestFinishedEvent() {
    }

    /**
     * Marks the event COMPLETED and stores response as given, even when it is null.
     */
    public GetPointsOfInterestFinishedEvent(GooglePointsOfInterestResponse response) {
        super(EventState.COMPLETED);

        this.response = response;
    }
}
