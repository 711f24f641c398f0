// Stand-in for Firebase's com.firebase.client.Firebase (legacy client 2.x): a small in-memory replacement of the
// realtime database client. Each base URL (scheme and host) has one data tree, shared inside the process; writes
// change it at once and every listener on a changed location hears about it on the main thread. Custom-token sign-in
// always succeeds. Nothing leaves the process.
package com.firebase.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Firebase extends Query {
    private static Config defaultConfig = new Config();

    public interface AuthStateListener {
        void onAuthStateChanged(AuthData authData);
    }

    public interface AuthResultHandler {
        void onAuthenticated(AuthData authData);

        void onAuthenticationError(FirebaseError firebaseError);
    }

    public Firebase(String url) {
        this(Repo.forBaseUrl(Repo.baseUrlOf(url)), Repo.pathOf(url));
    }

    Firebase(Repo repo, List<String> path) {
        super(repo, path, null);
    }

    public static void setAndroidContext(Context context) {
        Repo.setContext(context);
    }

    public static synchronized Config getDefaultConfig() {
        return defaultConfig;
    }

    public static synchronized void setDefaultConfig(Config config) {
        defaultConfig = config;
    }

    public Firebase child(String pathString) {
        return new Firebase(repo, Repo.appendPath(path, pathString));
    }

    /**
     * A child under a new key that sorts after every earlier pushed key.
     */
    public Firebase push() {
        return at(Repo.nextPushId());
    }

    /**
     * Writes value here, replacing what was there; null removes it. Objects are turned into the
     * tree with Jackson; ServerValue.TIMESTAMP becomes the current time.
     */
    public void setValue(Object value) {
        Map<List<String>, Object> write = new LinkedHashMap<>();
        write.put(path, value);
        repo.write(write);
    }

    /**
     * Writes each value at its child path (a key or "a/b"), leaving the other children as they are.
     */
    public void updateChildren(Map<String, Object> children) {
        Map<List<String>, Object> write = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            write.put(Repo.appendPath(path, entry.getKey()), entry.getValue());
        }
        repo.write(write);
    }

    public Firebase getRoot() {
        return new Firebase(repo, new ArrayList<String>());
    }

    @Override
    public Firebase getRef() {
        return this;
    }

    /**
     * The last key of the path, or null at the root.
     */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void authWithCustomToken(String token, AuthResultHandler handler) {
        repo.authenticate(handler);
    }

    public void unauth() {
        repo.unauthenticate();
    }

    /**
     * The listener hears the current sign-in state at once, then every change, on the main thread.
     */
    public AuthStateListener addAuthStateListener(AuthStateListener listener) {
        repo.addAuthStateListener(listener);
        return listener;
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        repo.removeAuthStateListener(listener);
    }

    Firebase at(String key) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new Firebase(repo, childPath);
    }
}
