// Stand-in for Firebase's DatabaseReference, for the in-memory database in the process that runs
// the app here. Writes change the tree at once; events and completions follow on the main looper.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(List<String> path) {
        super(path, false);
    }

    /** path may hold '/' to go down several levels. */
    public DatabaseReference child(String path) {
        return new DatabaseReference(below(path));
    }

    public void setValue(Object value) {
        setValue(value, null);
    }

    /** A null value, or a map with nothing in it, removes the node. */
    public void setValue(Object value, CompletionListener listener) {
        FirebaseDatabase.write(Collections.singletonMap(path, value));
        complete(listener);
    }

    public void updateChildren(Map<String, Object> update) {
        updateChildren(update, null);
    }

    /** Each key is a path below this one; all of them are written as one change. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<List<String>, Object> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet())
            changes.put(below(entry.getKey()), entry.getValue());
        FirebaseDatabase.write(changes);
        complete(listener);
    }

    public void removeValue() {
        setValue(null);
    }

    /** Reports every child there now as added, then each later change to a child. */
    public void addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.addChildListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.removeChildListener(path, listener);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    public void runTransaction(Transaction.Handler handler) {
        Object current = FirebaseDatabase.copy(FirebaseDatabase.read(path));
        Transaction.Result result = handler.doTransaction(new MutableData(current));
        FirebaseDatabase.write(Collections.singletonMap(path, result.data.getValue()));
        DataSnapshot snapshot = new DataSnapshot(key(), FirebaseDatabase.read(path), false);
        FirebaseDatabase.post(() -> handler.onComplete(null, true, snapshot));
    }

    private List<String> below(String relative) {
        List<String> full = new ArrayList<>(path);
        full.addAll(FirebaseDatabase.split(relative));
        return full;
    }

    private void complete(CompletionListener listener) {
        if (listener != null)
            FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }
}
