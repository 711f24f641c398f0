package com.valbevel.android.network.requests.core;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The changed fields of an event, under the names the server uses for events.
 */
public class EditEventRequest {
    @SerializedName("name")
    private String title;
    private String description;
    private String address1;
    private String address2;
    private Double lat;
    private Double lon;
    @SerializedName("start")
    private Date startDate;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
