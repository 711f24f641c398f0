package com.valbevel.android.models;

/**
 * A position as the server sends it, latitude and longitude as text.
 */
public class Location {
    public String lat;
    public String lon;
}
