// Stand-in for Firebase's com.firebase.client.Query (legacy client 2.x), part of the in-memory client: a location in
// the tree of one base URL, optionally limited to its last children.
package com.firebase.client;

import java.util.List;

public class Query {
    final Repo repo;
    final List<String> path;
    final Integer limit;

    Query(Repo repo, List<String> path, Integer limit) {
        this.repo = repo;
        this.path = path;
        this.limit = limit;
    }

    /**
     * The listener hears the current value at once and then every change, on the main thread.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        repo.addRegistration(this, listener, false);
        return listener;
    }

    /**
     * The listener hears every current child as added, then each child added, changed or removed,
     * on the main thread.
     */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        repo.addRegistration(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeRegistration(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeRegistration(this, listener);
    }

    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(repo, path, limit);
    }

    public Firebase getRef() {
        return new Firebase(repo, path);
    }
}
