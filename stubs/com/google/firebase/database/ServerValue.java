// Stand-in for Firebase's ServerValue, for the in-memory database in the process that runs the app
// here. TIMESTAMP is a marker that a write replaces with System.currentTimeMillis().
package com.google.firebase.database;

import java.util.Map;

public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Map.of(".sv", "timestamp");

    private ServerValue() {
    }
}
