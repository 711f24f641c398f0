/*
 * Request body holding the new address under the email key.
 */
package com.valbevel.android.network.requests;

public class UpdateEmailRequest {
    public String email;

    public UpdateEmailRequest(String email) {
        this.email = email;
    }
}
