// Stand-in for Firebase's FirebaseUser: only the type, since nobody signs in to Firebase when the
// app runs here.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
