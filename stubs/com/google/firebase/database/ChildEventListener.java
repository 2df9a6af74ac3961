// Stand-in for Firebase's ChildEventListener, for the in-memory database in the process that runs
// the app here. previousChildName is the key of the child before this one, or null for the first.
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    // Never called: children are only ordered by key here, and keys do not move.
    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
