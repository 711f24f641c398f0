/*
 * Immutable login body pairing an input identifier with a password, and the field names serve as
 * the keys.
 */
package com.valbevel.android.network.requests.user;

public class LoginPhoneRequest {
    public final String input;
    public final String password;

    public LoginPhoneRequest(String input, String password) {
        this.input = input;
        this.password = password;
    }

}
