/*
 * Wraps a list of Android Address objects; ReverseGeocodeDeserializer uses the no-argument
 * constructor and appends to the list it creates.
 */
package com.valbevel.android.network.responses.google;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeocodeResponse {
    public final List<Address> addresses;

    /**
     * Starts with an empty mutable list so callers can add to addresses directly.
     */
    public ReverseGeocodeResponse() {
        this.addresses = new ArrayList<>();
    }

    /**
     * Keeps the given list as it is, so a null argument leaves addresses null.
     */
    public ReverseGeocodeResponse(List<Address> addresses) {
        this.addresses = addresses;
    }
}
