/*
 * Request event that carries a RefreshTokenRequest in a final field, set once at construction.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.network.requests.RefreshTokenRequest;

public class RefreshTokenEvent {

    public final RefreshTokenRequest request;

    public RefreshTokenEvent(RefreshTokenRequest request) {
        this.request = request;
    }

}
