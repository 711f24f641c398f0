/*
 * Token refresh result holding a RefreshTokenResponse in a final field.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.EventState;
import com.valbevel.android.infrastructure.events.FinishedEvent;
import com.valbevel.android.network.responses.user.RefreshTokenResponse;

@SuppressWarnings("unchecked")
public class RefreshTokenFinishedEvent extends FinishedEvent {
    public final RefreshTokenResponse response;
    /**
     * Assigns null to satisfy the final field and uses FinishedEvent's no-argument constructor, so
     * the state is not set to COMPLETED here.
     */
    public RefreshTokenFinishedEvent () {
        response = null;
    }
    /**
     * Marks the event COMPLETED and keeps the given response, even when it is null.
     */
    public RefreshTokenFinishedEvent(RefreshTokenResponse response) {
        super(EventState.COMPLETED);

        this.response = response;
    }
}
