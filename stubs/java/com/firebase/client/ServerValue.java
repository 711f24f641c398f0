// Stand-in for Firebase's com.firebase.client.ServerValue (legacy client 2.x): a placeholder that a write replaces
// with the current time in milliseconds.
package com.firebase.client;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
