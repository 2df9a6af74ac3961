// Stand-in for Firebase's OnDisconnect, for the in-memory database in the process that runs the app
// here. Nothing ever disconnects inside one process, so these writes are accepted and never made.
package com.google.firebase.database;

import java.util.Map;

public class OnDisconnect {
    OnDisconnect() {
    }

    public void setValue(Object value) {
    }

    public void updateChildren(Map<String, Object> update) {
    }

    public void removeValue() {
    }
}
