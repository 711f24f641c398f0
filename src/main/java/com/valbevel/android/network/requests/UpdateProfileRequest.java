package com.valbevel.android.network.requests;

import com.google.b.a.c_2;

/**
 * Boxed Boolean and Double fields stay null when unset instead of false or 0.0.
 */
public class UpdateProfileRequest {
    public String address1;
    public String address2;
    public String city;
    public String email;
    public String name;
    public String username;
    public String picture;

    @c_2(a = "business_phone")
    public String businessPhone;

    public String phone_number;

    @c_2(a = "store_name")
    public String storeName;

    @c_2(a = "external_url")
    public String externalURL;

    @c_2(a = "as_business")
    public Boolean isBusiness;

    @c_2(a = "lat")
    public Double latitude;

    @c_2(a = "lon")
    public Double longitude;

    public String facebook;

    public String twitter;

    public String instagram;
}
