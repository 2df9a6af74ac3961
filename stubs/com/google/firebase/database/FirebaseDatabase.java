// Stand-in for Firebase's FirebaseDatabase: an in-memory database in the process, for running the
// app here. One tree for the whole process, made of TreeMaps sorted by key; a write never changes a
// stored map but builds new ones along its path, so snapshots can keep nodes without copying them.
// Every callback is posted to the main looper, in the order of the calls that caused it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.Consumer;

public class FirebaseDatabase {
    /** Keys that are whole numbers come first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = asNumber(a);
        Long y = asNumber(b);
        if (x != null && y != null)
            return Long.compare(x, y);
        if (x != null || y != null)
            return x != null ? -1 : 1;
        return a.compareTo(b);
    };

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object INFO = Map.of(".info", Map.of("serverTimeOffset", 0L));
    private static final List<Registration> registrations = new ArrayList<>();
    private static Object root;
    private static int generation;

    private static final class Registration {
        final List<String> path;
        final ChildEventListener listener;

        Registration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(split(path));
    }

    /**
     * The stand-in's own helper for tests, not part of Firebase: empties the tree, drops every
     * listener and cancels callbacks not yet delivered.
     */
    public static void reset() {
        root = null;
        registrations.clear();
        generation++;
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/"))
            if (!part.isEmpty())
                parts.add(part);
        return parts;
    }

    static Object read(List<String> path) {
        boolean info = !path.isEmpty() && path.get(0).equals(".info");
        return get(info ? INFO : root, path);
    }

    static Object get(Object node, List<String> path) {
        for (String key : path)
            node = node instanceof Map<?, ?> map ? map.get(key) : null;
        return node;
    }

    /** Applies every change, each a path and its new value, as one write, then posts the events. */
    static void write(Map<List<String>, Object> changes) {
        long now = System.currentTimeMillis();
        Object before = root;
        for (Map.Entry<List<String>, Object> change : changes.entrySet())
            root = put(root, change.getKey(), 0, normalize(change.getValue(), now));
        for (Registration registration : registrations) {
            Object old = get(before, registration.path);
            Object current = get(root, registration.path);
            if (!Objects.equals(old, current))
                childEvents(registration, old, current);
        }
    }

    static void addChildListener(List<String> path, ChildEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        childEvents(registration, null, read(path));
    }

    static void removeChildListener(List<String> path, ChildEventListener listener) {
        registrations.removeIf(r -> r.listener == listener && r.path.equals(path));
    }

    static void post(Runnable task) {
        int posted = generation;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posted == generation)
                task.run();
        });
    }

    /** A deep copy of a stored node, so callers may change what they get. */
    static Object copy(Object node) {
        if (!(node instanceof Map<?, ?> map))
            return node;
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<?, ?> entry : map.entrySet())
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        return copy;
    }

    private static Long asNumber(String key) {
        return key.matches("0|-?[1-9][0-9]{0,17}") ? Long.valueOf(key) : null;
    }

    // Returns node with value placed at path (from index i on), node itself when that changes
    // nothing, or null when nothing is left.
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size())
            return value;
        String key = path.get(i);
        Object old = node instanceof Map<?, ?> map ? map.get(key) : null;
        Object child = put(old, path, i + 1, value);
        if (child == old)
            return node;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map<?, ?> map)
            for (Map.Entry<?, ?> entry : map.entrySet())
                copy.put((String) entry.getKey(), entry.getValue());
        if (child == null)
            copy.remove(key);
        else
            copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    // Whole numbers become Long, TIMESTAMP becomes now, maps are copied without their empty parts.
    private static Object normalize(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long)
            return value;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte)
            return ((Number) value).longValue();
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        if (value.equals(ServerValue.TIMESTAMP))
            return now;
        if (value instanceof Map<?, ?> map) {
            TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object child = normalize(entry.getValue(), now);
                if (child != null)
                    copy.put(entry.getKey().toString(), child);
            }
            return copy.isEmpty() ? null : copy;
        }
        throw new IllegalArgumentException("Cannot store a " + value.getClass().getName());
    }

    // Posts removed children first, then added and changed ones in key order.
    private static void childEvents(Registration registration, Object old, Object current) {
        Map<?, ?> before = old instanceof Map<?, ?> map ? map : Collections.emptyMap();
        Map<?, ?> after = current instanceof Map<?, ?> map ? map : Collections.emptyMap();
        for (Map.Entry<?, ?> entry : before.entrySet())
            if (!after.containsKey(entry.getKey())) {
                DataSnapshot snapshot = new DataSnapshot((String) entry.getKey(), entry.getValue(), false);
                deliver(registration, listener -> listener.onChildRemoved(snapshot));
            }
        String previous = null;
        for (Map.Entry<?, ?> entry : after.entrySet()) {
            String key = (String) entry.getKey();
            String previousKey = previous;
            Object was = before.get(key);
            DataSnapshot snapshot = new DataSnapshot(key, entry.getValue(), false);
            if (was == null)
                deliver(registration, listener -> listener.onChildAdded(snapshot, previousKey));
            else if (!was.equals(entry.getValue()))
                deliver(registration, listener -> listener.onChildChanged(snapshot, previousKey));
            previous = key;
        }
    }

    // Skipped if the listener was removed before the event comes due.
    private static void deliver(Registration registration, Consumer<ChildEventListener> event) {
        post(() -> {
            if (registrations.contains(registration))
                event.accept(registration.listener);
        });
    }
}
