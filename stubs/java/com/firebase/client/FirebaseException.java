// Stand-in for Firebase's com.firebase.client.FirebaseException (legacy client 2.x): thrown for a bad path or URL, and
// when data cannot be turned into the tree or back into a class.
package com.firebase.client;

public class FirebaseException extends RuntimeException {

    public FirebaseException(String message) {
        super(message);
    }

    public FirebaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
