package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Firebase's DataSnapshot: one node of the JSON file, its children in Firebase's key
 * order (keys that are whole numbers first, by value, then the rest by name).
 */
public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public boolean exists() {
        return node != null;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) node).keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
        }
        keys.sort((a, b) -> {
            boolean aNumber = a.matches("-?\\d{1,9}"), bNumber = b.matches("-?\\d{1,9}");
            if (aNumber && bNumber) return Integer.compare(Integer.parseInt(a), Integer.parseInt(b));
            return aNumber != bNumber ? (aNumber ? -1 : 1) : a.compareTo(b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(new DataSnapshot(((JSONObject) node).opt(key)));
        }
        return children;
    }

    /** The value of a leaf: a string, number or boolean. */
    public Object getValue() {
        // For an inner node this returns the JSONObject itself, and numbers keep their JSON type,
        // while real Firebase gives a Map, and a Long or Double.
        return node;
    }
}
