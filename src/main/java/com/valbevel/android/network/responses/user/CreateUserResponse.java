/*
 * Holds a numeric code, a message and the int id from the reply, all matched by field name.
 */
package com.valbevel.android.network.responses.user;

public class CreateUserResponse {

    public int code;
    public String message;
    public int id;
}
