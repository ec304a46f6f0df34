// Stand-in for Firebase Auth: signs in any non-empty uid, in memory; the answer comes on the main looper. No network.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

public class FirebaseAuth {
    public interface OnCompleteListener { void onComplete(FirebaseUser user, Exception error); }

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public void signInWithCustomToken(final String uid, final OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (uid == null || uid.isEmpty()) {
                listener.onComplete(null, new IllegalArgumentException("Given String is empty or null"));
            } else {
                currentUser = new FirebaseUser(uid);
                listener.onComplete(currentUser, null);
            }
        });
    }
}
