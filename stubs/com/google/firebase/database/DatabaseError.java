// Stand-in for Firebase's DatabaseError: the in-memory database in the process never fails, so
// callbacks always get null and this is only the type.
package com.google.firebase.database;

public class DatabaseError {
}
