// Stand-in for com.stripe.exception.AuthenticationException (stripe-java): thrown by the Stripe
// stand-in when it is given no publishable key.
package com.stripe.exception;

public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }
}
