// Stand-in for Firebase's com.firebase.client.Config (legacy client 2.x). The tree lives in memory for the life of the
// process either way, so persistence changes nothing.
package com.firebase.client;

public class Config {
    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
