/*
 * Body for adding a phone number with an access token and, when a device Location is available,
 * its coordinates.
 */
package com.valbevel.android.network.requests.user;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

public class AddPhoneRequest {

    @SerializedName(value = "access_token")
    public String accessToken;
    @SerializedName(value = "iso2")
    public String countryCode;
    @SerializedName(value = "phone_number")
    public String phoneNumber;
    /**
     * lat and lon are boxed Double so they stay null when the constructor receives a null
     * Location.
     */
    public Double lat;
    public Double lon;


    public AddPhoneRequest(String phoneNumber, String accessToken, Location location) {
        this.phoneNumber = phoneNumber;
        this.accessToken = accessToken;

        if (location != null) {
            this.lat = location.getLatitude();
            this.lon = location.getLongitude();
        }
    }
}
