/*
 * Request event holding a VerifyPhoneNumberRequest in a final field, so the request reference
 * cannot be swapped after construction.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.network.requests.user.VerifyPhoneNumberRequest;

public class VerifyPhoneNumberEvent {

    public final VerifyPhoneNumberRequest request;

    public VerifyPhoneNumberEvent(VerifyPhoneNumberRequest request) {
        this.request = request;
    }
}
