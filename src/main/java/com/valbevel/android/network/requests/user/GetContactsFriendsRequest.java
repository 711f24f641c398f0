/*
 * Wraps a list of contact strings, sent under the key contacts.
 */
package com.valbevel.android.network.requests.user;

import java.util.List;

public class GetContactsFriendsRequest {

    public List<String> contacts;

    public GetContactsFriendsRequest(List<String> contacts){
        this.contacts = contacts;
    }
}
