// Stand-in for Firebase's MutableData, for the in-memory database in the process that runs the app
// here: the value a transaction works on, a copy of what was stored at its path.
package com.google.firebase.database;

public class MutableData {
    private Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
