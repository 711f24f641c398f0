/*
 * Body for creating a store; latitude and longitude are primitive doubles, so they are sent as 0.0
 * if never set.
 */
package com.valbevel.android.network.requests;

public class NewStoreRequest {
    public String description;
    public String store_name;

    public double latitude;
    public double longitude;
}
