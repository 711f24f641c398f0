// Stand-in for com.facebook.FacebookRequestError (Facebook SDK 4): why a Graph request failed.
package com.facebook;

public final class FacebookRequestError {

    private final FacebookException exception;

    FacebookRequestError(String message) {
        this.exception = new FacebookException(message);
    }

    public FacebookException getException() {
        return exception;
    }
}
