// Part of the in-memory stand-in for the Firebase client (com.firebase.client, legacy 2.x): one node of the data tree,
// never changed once made. A node is empty, a leaf (String, Long, Double or Boolean) or has children, kept in
// Firebase's key order: keys that are 32-bit integers first, by value, then the others as strings. A write makes new
// nodes along its path only.
package com.firebase.client;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Node {
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    static final Node EMPTY = new Node(null, new TreeMap<String, Node>(KEY_ORDER));

    private final Object value;
    private final TreeMap<String, Node> children;

    private Node(Object value, TreeMap<String, Node> children) {
        this.value = value;
        this.children = children;
    }

    static Node leaf(Object value) {
        return new Node(value, EMPTY.children);
    }

    boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    Node child(String key) {
        Node child = children.get(key);
        return child == null ? EMPTY : child;
    }

    Node at(List<String> path) {
        Node node = this;
        for (String key : path) {
            node = node.child(key);
        }
        return node;
    }

    /**
     * This tree with the node at path replaced; empty nodes are dropped, as Firebase keeps no empty
     * locations.
     */
    Node setAt(List<String> path, int from, Node node) {
        if (from == path.size()) {
            return node;
        }
        String key = path.get(from);
        Node child = child(key).setAt(path, from + 1, node);
        TreeMap<String, Node> newChildren = new TreeMap<>(KEY_ORDER);
        if (value == null) {
            newChildren.putAll(children);
        }
        if (child.isEmpty()) {
            newChildren.remove(key);
        } else {
            newChildren.put(key, child);
        }
        return newChildren.isEmpty() ? EMPTY : new Node(null, newChildren);
    }

    /**
     * The last count children only, for limitToLast.
     */
    Node lastChildren(int count) {
        if (value != null || children.size() <= count) {
            return this;
        }
        TreeMap<String, Node> last = new TreeMap<>(KEY_ORDER);
        Iterator<Map.Entry<String, Node>> it = children.descendingMap().entrySet().iterator();
        while (last.size() < count && it.hasNext()) {
            Map.Entry<String, Node> entry = it.next();
            last.put(entry.getKey(), entry.getValue());
        }
        return last.isEmpty() ? EMPTY : new Node(null, last);
    }

    List<String> keys() {
        return new ArrayList<>(children.keySet());
    }

    /**
     * The plain value, as DataSnapshot.getValue() gives it: null, a leaf, a List when the keys are
     * array indexes (more than half of 0..max present), otherwise a Map.
     */
    Object toValue() {
        if (value != null) {
            return value;
        }
        if (children.isEmpty()) {
            return null;
        }
        int max = -1;
        boolean indexes = true;
        for (String key : children.keySet()) {
            Integer index = asInt(key);
            if (index == null || index < 0) {
                indexes = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (indexes && max < 2 * children.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Node> entry : children.entrySet()) {
                list.set(Integer.parseInt(entry.getKey()), entry.getValue().toValue());
            }
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Node> entry : children.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toValue());
        }
        return map;
    }

    /**
     * A node from Jackson's tree of a written value. A {".sv": "timestamp"} object
     * (ServerValue.TIMESTAMP) becomes the current time; whole numbers become Long.
     */
    static Node fromJson(JsonNode json, long now) {
        if (json == null || json.isNull() || json.isMissingNode()) {
            return EMPTY;
        }
        if (json.isObject()) {
            if (json.size() == 1 && "timestamp".equals(json.path(".sv").asText(null))) {
                return leaf(now);
            }
            TreeMap<String, Node> children = new TreeMap<>(KEY_ORDER);
            Iterator<Map.Entry<String, JsonNode>> fields = json.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                Node child = fromJson(field.getValue(), now);
                if (!child.isEmpty()) {
                    children.put(field.getKey(), child);
                }
            }
            return children.isEmpty() ? EMPTY : new Node(null, children);
        }
        if (json.isArray()) {
            TreeMap<String, Node> children = new TreeMap<>(KEY_ORDER);
            for (int i = 0; i < json.size(); i++) {
                Node child = fromJson(json.get(i), now);
                if (!child.isEmpty()) {
                    children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? EMPTY : new Node(null, children);
        }
        if (json.isBoolean()) {
            return leaf(json.booleanValue());
        }
        if (json.isIntegralNumber() && json.canConvertToLong()) {
            return leaf(json.longValue());
        }
        if (json.isNumber()) {
            double d = json.doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.007199254740992E15) {
                return leaf((long) d);
            }
            return leaf(d);
        }
        return leaf(json.asText());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Node)) {
            return false;
        }
        Node other = (Node) o;
        return (value == null ? other.value == null : value.equals(other.value)) && children.equals(other.children);
    }

    @Override
    public int hashCode() {
        return 31 * (value == null ? 0 : value.hashCode()) + children.hashCode();
    }

    private static Integer asInt(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        int start = key.charAt(0) == '-' ? 1 : 0;
        if (start == key.length() || (key.charAt(start) == '0' && key.length() > start + 1)) {
            return null;
        }
        for (int i = start; i < key.length(); i++) {
            if (key.charAt(i) < '0' || key.charAt(i) > '9') {
                return null;
            }
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
