// Part of the in-memory stand-in for the Firebase client (com.firebase.client, legacy 2.x): the data tree of one base
// URL (scheme and host), shared by every Firebase reference to it in the process, with its listeners and its sign-in
// state. Values are turned into the tree and back with Jackson, as the real client does. Every listener call is posted
// to the main looper, in the order the changes happened.
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Repo {
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static final Map<String, Repo> REPOS = new HashMap<>();
    private static Context appContext;

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] lastRandomChars = new int[12];
    private static long lastPushTime;

    private Node root = Node.EMPTY;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Firebase.AuthStateListener> authStateListeners = new ArrayList<>();
    private AuthData auth;

    private Repo() {
    }

    /**
     * A different application context means a new app process (as when a test host starts the app
     * again), so every tree and listener starts afresh.
     */
    static synchronized void setContext(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != null && appContext != app) {
            REPOS.clear();
        }
        appContext = app;
    }

    static synchronized Repo forBaseUrl(String baseUrl) {
        Repo repo = REPOS.get(baseUrl);
        if (repo == null) {
            repo = new Repo();
            REPOS.put(baseUrl, repo);
        }
        return repo;
    }

    /**
     * Splits "https://host/a/b" into the base URL and the path [a, b].
     */
    static String baseUrlOf(String url) {
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (hostStart <= 0 || hostStart + 3 == url.length()) {
            throw new FirebaseException("Invalid Firebase url specified: " + url);
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return pathStart < 0 ? url : url.substring(0, pathStart);
    }

    static List<String> pathOf(String url) {
        String base = baseUrlOf(url);
        return appendPath(new ArrayList<String>(), url.substring(base.length()));
    }

    /**
     * The path with the segments of a "a/b/c" string added; a key may not hold . # $ [ or ].
     */
    static List<String> appendPath(List<String> path, String pathString) {
        if (pathString == null) {
            throw new FirebaseException("Can't pass null for argument 'pathString'");
        }
        List<String> result = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            for (int i = 0; i < key.length(); i++) {
                char c = key.charAt(i);
                if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                    throw new FirebaseException("Invalid Firebase path: " + pathString
                        + ". Keys must not contain '.', '#', '$', '[', or ']'");
                }
            }
            result.add(key);
        }
        return result;
    }

    /**
     * Writes every path -> value pair at once, then tells the listeners whose data changed.
     */
    void write(Map<List<String>, Object> values) {
        long now = System.currentTimeMillis();
        Map<List<String>, Node> nodes = new LinkedHashMap<>();
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            nodes.put(entry.getKey(), toNode(entry.getValue(), now));
        }
        synchronized (this) {
            Node oldRoot = root;
            Node newRoot = oldRoot;
            for (Map.Entry<List<String>, Node> entry : nodes.entrySet()) {
                newRoot = newRoot.setAt(entry.getKey(), 0, entry.getValue());
            }
            root = newRoot;
            for (Registration registration : registrations) {
                registration.changed(oldRoot, newRoot);
            }
        }
    }

    private static Node toNode(Object value, long now) {
        if (value == null) {
            return Node.EMPTY;
        }
        try {
            return Node.fromJson(MAPPER.valueToTree(value), now);
        } catch (IllegalArgumentException e) {
            throw new FirebaseException("Failed to parse node with class " + value.getClass(), e);
        }
    }

    synchronized void addRegistration(Query query, Object listener, boolean child) {
        Registration registration = new Registration(query, listener, child);
        registrations.add(registration);
        registration.changed(Node.EMPTY, root);
        if (!child && registration.view(root).isEmpty()) {
            // A value listener hears about a location even when it holds nothing.
            registration.post(new Runnable() {
                @Override
                public void run() {
                    ((ValueEventListener) registration.listener).onDataChange(
                        new DataSnapshot(registration.query.getRef(), Node.EMPTY));
                }
            });
        }
    }

    /**
     * Removes the listener at the query's location: from that query only, or from every query
     * there when the query has no limit.
     */
    synchronized void removeRegistration(Query query, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.query.path.equals(query.path)
                && (query.limit == null || query.limit.equals(registration.query.limit))) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    synchronized void authenticate(final Firebase.AuthResultHandler handler) {
        final AuthData authData = new AuthData();
        auth = authData;
        if (handler != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    handler.onAuthenticated(authData);
                }
            });
        }
        tellAuthStateListeners();
    }

    synchronized void unauthenticate() {
        if (auth != null) {
            auth = null;
            tellAuthStateListeners();
        }
    }

    /**
     * The listener hears the current state at once, then every change.
     */
    synchronized void addAuthStateListener(final Firebase.AuthStateListener listener) {
        authStateListeners.add(listener);
        final AuthData current = auth;
        post(new Runnable() {
            @Override
            public void run() {
                if (isAuthStateListener(listener)) {
                    listener.onAuthStateChanged(current);
                }
            }
        });
    }

    synchronized void removeAuthStateListener(Firebase.AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    private synchronized boolean isAuthStateListener(Firebase.AuthStateListener listener) {
        return authStateListeners.contains(listener);
    }

    private void tellAuthStateListeners() {
        final AuthData current = auth;
        for (final Firebase.AuthStateListener listener : new ArrayList<>(authStateListeners)) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isAuthStateListener(listener)) {
                        listener.onAuthStateChanged(current);
                    }
                }
            });
        }
    }

    /**
     * A new key that sorts after every key made before it: eight characters of the time in
     * milliseconds, then twelve random ones (counted up instead when the time repeats).
     */
    static synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;

        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandomChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i >= 0 && lastRandomChars[i] == 63) {
                lastRandomChars[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandomChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastRandomChars[i]);
        }
        return new String(id);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * One value or child listener on a query.
     */
    final class Registration {
        final Query query;
        final Object listener;
        final boolean child;
        volatile boolean active = true;

        Registration(Query query, Object listener, boolean child) {
            this.query = query;
            this.listener = listener;
            this.child = child;
        }

        Node view(Node tree) {
            Node node = tree.at(query.path);
            return query.limit == null ? node : node.lastChildren(query.limit);
        }

        /**
         * Posts the events that the change from oldTree to newTree makes for this listener.
         */
        void changed(Node oldTree, Node newTree) {
            Node before = view(oldTree);
            final Node after = view(newTree);
            if (before.equals(after)) {
                return;
            }
            if (!child) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        ((ValueEventListener) listener).onDataChange(new DataSnapshot(query.getRef(), after));
                    }
                });
                return;
            }

            final ChildEventListener childListener = (ChildEventListener) listener;
            final Firebase ref = query.getRef();
            List<String> oldKeys = before.keys();
            List<String> newKeys = after.keys();
            for (final String key : oldKeys) {
                if (!newKeys.contains(key)) {
                    final Node removed = before.child(key);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildRemoved(new DataSnapshot(ref.at(key), removed));
                        }
                    });
                }
            }
            for (int i = 0; i < newKeys.size(); i++) {
                final String key = newKeys.get(i);
                final String previous = i == 0 ? null : newKeys.get(i - 1);
                final Node node = after.child(key);
                if (!oldKeys.contains(key)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildAdded(new DataSnapshot(ref.at(key), node), previous);
                        }
                    });
                }
            }
            for (int i = 0; i < newKeys.size(); i++) {
                final String key = newKeys.get(i);
                final String previous = i == 0 ? null : newKeys.get(i - 1);
                final Node node = after.child(key);
                if (oldKeys.contains(key) && !before.child(key).equals(node)) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            childListener.onChildChanged(new DataSnapshot(ref.at(key), node), previous);
                        }
                    });
                }
            }
        }

        /**
         * Posts a call that is dropped if the listener is removed before it runs.
         */
        void post(final Runnable call) {
            Repo.post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        call.run();
                    }
                }
            });
        }
    }
}
