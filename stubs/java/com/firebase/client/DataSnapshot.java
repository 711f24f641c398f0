// Stand-in for Firebase's com.firebase.client.DataSnapshot (legacy client 2.x), part of the in-memory client: the data
// at a location at one moment. getValue(Class) maps it to the class with Jackson, as the real client does (public
// fields, setters, Jackson annotations).
package com.firebase.client;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {
    private final Firebase ref;
    private final Node node;

    DataSnapshot(Firebase ref, Node node) {
        this.ref = ref;
        this.node = node;
    }

    /**
     * null, a String, Long, Double or Boolean, a List or a Map.
     */
    public Object getValue() {
        return node.toValue();
    }

    public <T> T getValue(Class<T> valueType) {
        Object value = node.toValue();
        if (value == null) {
            return null;
        }
        try {
            return Repo.MAPPER.convertValue(value, valueType);
        } catch (IllegalArgumentException e) {
            throw new FirebaseException("Failed to bounce to type " + valueType.getName(), e);
        }
    }

    public String getKey() {
        return ref.getKey();
    }

    public DataSnapshot child(String path) {
        Firebase child = ref.child(path);
        return new DataSnapshot(child, node.at(Repo.appendPath(new ArrayList<String>(), path)));
    }
}
