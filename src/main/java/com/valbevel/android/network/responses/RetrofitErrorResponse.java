/*
 * Holds only the message string of an error body.
 */
package com.valbevel.android.network.responses;

public class RetrofitErrorResponse {

  public String message;

}
