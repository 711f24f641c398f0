/*
 * Request event carrying a GetPointsOfInterestRequest. The field is public and not final, so it
 * can be replaced after construction.
 */
package com.valbevel.android.infrastructure.events.api.google;

import com.valbevel.android.network.requests.google.GetPointsOfInterestRequest;

public class GetPointsOfInterestEvent {
    public GetPointsOfInterestRequest request;

    public GetPointsOfInterestEvent(GetPointsOfInterestRequest request) {

        this.request = request;
    }
}
