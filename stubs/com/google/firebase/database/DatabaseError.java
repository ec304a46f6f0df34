// Stand-in for Firebase Realtime Database's DatabaseError: only the type; the in-memory store never fails a write.
package com.google.firebase.database;

public class DatabaseError {
}
