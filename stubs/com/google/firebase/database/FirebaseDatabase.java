// Stand-in for Firebase Realtime Database: hands out references into the in-memory store of DatabaseReference.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) { return new DatabaseReference(path); }
}
