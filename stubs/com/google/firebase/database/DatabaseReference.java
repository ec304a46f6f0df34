// Stand-in for Firebase Realtime Database's DatabaseReference: values kept in a static in-memory map by path;
// writes and reads are done and answered on the main looper. No network.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    public interface CompletionListener { void onComplete(DatabaseError error, DatabaseReference ref); }
    public interface ValueListener { void onValue(Object value); }

    private static final Map<String, Object> store = new HashMap<>();
    private final String path;

    DatabaseReference(String path) { this.path = path; }

    public DatabaseReference child(String key) { return new DatabaseReference(path + "/" + key); }

    public void setValue(Object value, CompletionListener listener) {
        post(() -> {
            store.put(path, value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value);
            if (listener != null) listener.onComplete(null, this);
        });
    }

    /** Merges the given fields into the map stored here (creating it if absent). */
    @SuppressWarnings("unchecked")
    public void updateChildren(Map<String, Object> values, CompletionListener listener) {
        post(() -> {
            ((Map<String, Object>) store.computeIfAbsent(path, k -> new HashMap<String, Object>())).putAll(values);
            if (listener != null) listener.onComplete(null, this);
        });
    }

    /** Reads the value stored here (a copy for maps), or null. */
    public void get(ValueListener listener) {
        post(() -> {
            Object value = store.get(path);
            listener.onValue(value instanceof Map ? new HashMap<>((Map<?, ?>) value) : value);
        });
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
