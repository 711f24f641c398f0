/*
 * Profile update body. SerializedName maps the camelCase fields to keys such as business_phone,
 * as_business, lat and lon. The boxed Boolean and Double fields stay null when unset, so Gson's
 * default handling leaves them out instead of sending false or 0.
 */
package com.valbevel.android.network.requests;

import com.google.gson.annotations.SerializedName;

public class UpdateProfileRequest {
    public String address1;
    public String address2;
    public String city;
    public String email;
    public String name;
    public String username;
    public String picture;

    @SerializedName("business_phone")
    public String businessPhone;

    public String phone_number;

    @SerializedName("store_name")
    public String storeName;

    @SerializedName("external_url")
    public String externalURL;

    @SerializedName("as_business")
    public Boolean isBusiness;

    @SerializedName("lat")
    public Double latitude;

    @SerializedName("lon")
    public Double longitude;

    public String facebook;

    public String twitter;

    public String instagram;
}
