/*
 * Response body whose only mapped field is a message string.
 */
package com.valbevel.android.network.requests;

public class UpdateEmailResponse {
    public String message;
}
