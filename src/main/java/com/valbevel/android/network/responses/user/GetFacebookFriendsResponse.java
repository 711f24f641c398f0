/*
 * Holds a code, a message, a user list and an int id, all matched by field name.
 */
package com.valbevel.android.network.responses.user;

import com.valbevel.android.models.User;

import java.util.List;

public class GetFacebookFriendsResponse {
    public int code;
    public String message;
    public List<User> users;
    public int id;
}
