// Stand-in for Firebase Auth's FirebaseUser: just the uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) { this.uid = uid; }
}
