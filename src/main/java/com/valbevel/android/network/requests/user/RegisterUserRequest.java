/*
 * Field holder for sign-up that the caller fills in after construction. The phone is sent under
 * the key input, and lat and lon are boxed so they can stay null.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class RegisterUserRequest {

    @SerializedName(value = "as_business")
    public boolean asBusiness;

    public String name;
    @SerializedName(value = "input")
    public String phone;
    @SerializedName(value = "iso2")
    public String countryCode;
    public String address1;
    public String address2;
    public Double lat;
    public Double lon;
    @SerializedName(value = "business_phone")
    public String businessPhone;
    public String email;
    public String password;
}
