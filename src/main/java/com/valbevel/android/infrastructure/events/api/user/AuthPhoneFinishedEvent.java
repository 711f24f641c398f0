/*
 * Phone login result typed to LoginResponse. It adds two boolean flags, which are set to true only
 * through the static factories.
 */
package com.valbevel.android.infrastructure.events.api.user;

import com.valbevel.android.infrastructure.events.ResultEvent;
import com.valbevel.android.network.responses.user.LoginResponse;

@SuppressWarnings("unchecked")
public class AuthPhoneFinishedEvent extends ResultEvent<LoginResponse> {
    private boolean invalidPhone;
    private boolean invalidPassword;

    /**
     * Builds the event with the no-argument constructor and sets only invalidPassword. So
     * invalidPhone stays false, and the ResultEvent state is whatever that constructor gives.
     */
    public static AuthPhoneFinishedEvent invalidPassword() {
        AuthPhoneFinishedEvent event = new AuthPhoneFinishedEvent();
        event.invalidPassword = true;
        return event;
    }

    /**
     * Mirrors invalidPassword: only invalidPhone is set to true, and invalidPassword stays false.
     */
    public static AuthPhoneFinishedEvent invalidPhoneNumber() {
        AuthPhoneFinishedEvent event = new AuthPhoneFinishedEvent();
        event.invalidPhone = true;
        return event;
    }

    public boolean isInvalidPassword() {
        return invalidPassword;
    }

    public boolean isInvalidPhone() {
        return invalidPhone;
    }
}
