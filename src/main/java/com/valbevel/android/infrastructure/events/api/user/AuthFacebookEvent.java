/*
 * Request event that wraps a FacebookLoginRequest in a final field, assigned once at construction.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.network.requests.user.FacebookLoginRequest;

public class AuthFacebookEvent {

    public final FacebookLoginRequest request;

    public AuthFacebookEvent(FacebookLoginRequest request) {
        this.request = request;
    }
}
