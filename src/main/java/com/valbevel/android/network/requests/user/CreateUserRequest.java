/*
 * Plain field holder for account creation that callers fill in after construction. lat and lon are
 * boxed Double so they can be left null, and several fields map to snake_case keys.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class CreateUserRequest {

    public long uid;
    public String phone;
    public Double lat;
    public Double lon;
    public String password;
    public String email;
    @SerializedName(value = "family_name")
    public String lastName;
    @SerializedName(value = "iso2")
    public String countryCode;
    @SerializedName(value = "access_token")
    public String token;
    @SerializedName(value = "given_name")
    public String firstName;
}
