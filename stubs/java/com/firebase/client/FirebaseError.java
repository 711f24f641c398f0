// Stand-in for Firebase's com.firebase.client.FirebaseError (legacy client 2.x). The in-memory client never fails a
// read or a sign-in, so nothing hands one out yet; the class is here for the listeners' error callbacks.
package com.firebase.client;

public class FirebaseError {
    private final int code;
    private final String message;

    FirebaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public FirebaseException toException() {
        return new FirebaseException("Firebase error: " + message);
    }

    @Override
    public String toString() {
        return "FirebaseError: " + message;
    }
}
