// Stand-in for Firebase's Query, for the in-memory database in the process that runs the app here.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final List<String> path;
    private final boolean byValue;

    Query(List<String> path, boolean byValue) {
        this.path = path;
        this.byValue = byValue;
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Reads the value as it is now; the listener gets it later, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(key(), FirebaseDatabase.read(path), byValue);
        FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public Query orderByValue() {
        return new Query(path, true);
    }
}
