// Stand-in for com.facebook.FacebookException (Facebook SDK 4).
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
