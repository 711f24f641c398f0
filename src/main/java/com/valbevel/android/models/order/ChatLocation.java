/*
 * Models a meetup location shared in a chat: the public constructor copies the coordinates, name
 * and vicinity of a picked point of interest, and Jackson writes the public fields plus the
 * getters. The empty private constructor lets Firebase build instances when reading. Unknown keys
 * in stored data are skipped instead of failing the read.
 */
package com.valbevel.android.models.order;

import com.valbevel.android.models.google.PointOfInterest;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.firebase.client.ServerValue;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatLocation {

    public static final String CHAT_TYPE = "meetup_location";

    /**
     * Final and set from CHAT_TYPE, so every instance carries "meetup_location", even one built by
     * the empty constructor.
     */
    public final String type = CHAT_TYPE;

    public double lat;
    public double lon;
    public long user_id;
    public String address1;
    public String address2;

    private int status;
    private long timestamp;
    @JsonIgnore
    private String key;

    /** empty, for firebase */
    private ChatLocation() {}

    /**
     * poi, its geometry and geometry.location must all be non-null, or this throws
     * NullPointerException; name becomes address1 and vicinity becomes address2.
     */
    public ChatLocation(long myId, PointOfInterest poi) {
        this.user_id = myId;
        this.lat = poi.geometry.location.lat;
        this.lon = poi.geometry.location.lng;
        this.address1 = poi.name;
        this.address2 = poi.vicinity;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getStatus() {
        return status;
    }

    /** Firebase necessary */
    public Map<String, String> getTimestamp() {
        // Jackson writes "timestamp" from this getter, so it sends Firebase's server-time
        // placeholder map instead of the stored long; the server puts in its own clock at write
        // time.
        return ServerValue.TIMESTAMP;
    }

    /** Not needed or used on Firebase */
    @JsonIgnore
    public long getTimestampLong() {
        return timestamp;
    }


    public long getUserId() {
        return user_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
