/*
 * Holds a long id and a message from the reply, both matched by field name.
 */
package com.valbevel.android.network.responses.user;

public class RegisterPhoneResponse {
    public long id;
    public String message;
}
