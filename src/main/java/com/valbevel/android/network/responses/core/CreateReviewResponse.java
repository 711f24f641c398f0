/*
 * Holds only the message string of the response.
 */
package com.valbevel.android.network.responses.core;

public class CreateReviewResponse {
  public String message;
}
