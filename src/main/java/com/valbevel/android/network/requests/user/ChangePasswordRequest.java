/*
 * Carries the current and the new password, serialized as oldpass and newpass, for a password
 * change call.
 */
package com.valbevel.android.network.requests.user;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName(value = "oldpass")
    public String oldPass;

    @SerializedName(value = "newpass")
    public String newPass;

    public ChangePasswordRequest(String oldPass, String newPass){
        this.oldPass = oldPass;
        this.newPass = newPass;
    }
}
