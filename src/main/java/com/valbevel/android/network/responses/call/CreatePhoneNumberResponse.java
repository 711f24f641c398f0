/*
 * Reads the middle_number key into phoneNumber.
 */
package com.valbevel.android.network.responses.call;

import com.google.gson.annotations.SerializedName;

public class CreatePhoneNumberResponse {
  @SerializedName("middle_number") public String phoneNumber;
}
