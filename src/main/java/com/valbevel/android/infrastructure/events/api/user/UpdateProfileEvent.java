/*
 * Request event carrying an UpdateProfileRequest in a final field, assigned once by the
 * constructor.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.network.requests.UpdateProfileRequest;

public class UpdateProfileEvent {

    public final UpdateProfileRequest request;

    public UpdateProfileEvent(UpdateProfileRequest request) {
        this.request = request;
    }

}
