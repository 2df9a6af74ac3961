// Stand-in for Firebase's ValueEventListener, for the in-memory database in the process that runs
// the app here.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
