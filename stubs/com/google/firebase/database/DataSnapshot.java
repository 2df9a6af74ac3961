// Stand-in for Firebase's DataSnapshot, for the in-memory database in the process that runs the app
// here. It holds a node of the stored tree, and stored nodes are never changed, only replaced.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object node;
    private final boolean byValue;

    DataSnapshot(String key, Object node, boolean byValue) {
        this.key = key;
        this.node = node;
        this.byValue = byValue;
    }

    public String getKey() {
        return key;
    }

    /** A String, Boolean, Long, Double, a copy of the children as a Map, or null when missing. */
    public Object getValue() {
        return FirebaseDatabase.copy(node);
    }

    public DataSnapshot child(String path) {
        List<String> parts = FirebaseDatabase.split(path);
        if (parts.isEmpty())
            return this;
        return new DataSnapshot(parts.get(parts.size() - 1), FirebaseDatabase.get(node, parts), false);
    }

    /** By key, or by value (then key) for a snapshot read through orderByValue(). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map<?, ?> map)
            for (Map.Entry<?, ?> entry : map.entrySet())
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), false));
        if (byValue)
            children.sort((a, b) -> {
                int order = compareValues(a.node, b.node);
                return order != 0 ? order : FirebaseDatabase.KEY_ORDER.compare(a.key, b.key);
            });
        return children;
    }

    public long getChildrenCount() {
        return node instanceof Map<?, ?> map ? map.size() : 0;
    }

    // Booleans (false first), then numbers, then strings, then maps.
    private static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB)
            return Integer.compare(rankA, rankB);
        if (a instanceof Boolean x)
            return x.compareTo((Boolean) b);
        if (a instanceof Number x)
            return Double.compare(x.doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String x)
            return x.compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        return value instanceof Boolean ? 0 : value instanceof Number ? 1 : value instanceof String ? 2 : 3;
    }
}
