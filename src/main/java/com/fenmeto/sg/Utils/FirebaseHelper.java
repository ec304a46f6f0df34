/*
 * Lazily created singleton that signs a user in to Firebase Auth and keeps user records under the
 * "users" node, keyed by Facebook id with id, name and score fields. createUser and updateScore
 * reject a null or empty id before touching the database. After a successful remote write, each
 * mirrors the change into DBHelper, so the local table only changes once Firebase has accepted it.
 * Every outcome, success or failure, goes to the caller's response interface.
 */
package com.fenmeto.sg.Utils;

import android.app.Activity;
import android.content.Context;

import com.fenmeto.sg.Classes.FBUser;
import com.fenmeto.sg.Interfaces.IFirebaseCreateUserResponse;
import com.fenmeto.sg.Interfaces.IFirebaseSignInResponse;
import com.fenmeto.sg.Interfaces.IFirebaseUpdateScoreResponse;
import com.fenmeto.sg.Providers.DBHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

///**
// * Singleton for Firebase: sign in by FB id and keep the user records (users/<FBid>: id, name, score),
// * mirrored in DBHelper's Users table.
// * */
public class FirebaseHelper {

    /**
     * Created once per process: getInstance keeps the first caller's Context and ignores the
     * contexts given in later calls.
     */
    private static FirebaseHelper firebaseHelper = null;
    private final Context context;
    /**
     * Resolved when the singleton is built; every record path below is a child of this node.
     */
    private final DatabaseReference users = FirebaseDatabase.getInstance().getReference("users");

    private FirebaseHelper(Context context) {
        this.context = context;
    }

    public static FirebaseHelper getInstance(Context context) {
        if (firebaseHelper == null) {
            firebaseHelper = new FirebaseHelper(context);
        }
        return firebaseHelper;
    }

    public boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    /**
     * On success the FB id itself is handed back.
     */
    public void sign_In_User(Activity activity, final String FBid, final IFirebaseSignInResponse response) {
        FirebaseAuth.getInstance().signInWithCustomToken(FBid, (user, error) -> {
            // A null error means the sign-in worked; the caller gets back the same FBid it passed
            // in.
            if (error == null) {
                response.onFirebaseSignInSuccess(FBid);
            } else {
                response.onFirebaseSignInFailure(error);
            }
        });
    }

    /**
     * Creates the record with score 0 and keeps the user in the local Users table; the new FBUser is
     * handed back.
     */
    public void createUser(Activity activity, final IFirebaseCreateUserResponse response, final String name, final String FBid) {
        // Guards the child path below, so an empty id never addresses the "users" node itself.
        if (FBid == null || FBid.isEmpty()) {
            response.onFirebaseCreateUserFailure("No Facebook id");
            return;
        }
        Map<String, Object> record = new HashMap<>();
        record.put("id", FBid);
        record.put("name", name);
        record.put("score", 0);
        // setValue replaces the whole child, so calling this for an id that already has a record
        // resets its score to 0.
        users.child(FBid).setValue(record, (error, ref) -> {
            if (error != null) {
                response.onFirebaseCreateUserFailure(error);
                return;
            }
            // Reached only when the remote write succeeded, so a failed write never adds a local
            // row.
            FBUser user = new FBUser(FBid, name, 0);
            DBHelper.getInstance(context).insertFBUser(user);
            response.onFirebaseCreateUserSuccess(user);
        });
    }

    /**
     * Sets the score of an existing record and the local one; the score is handed back.
     */
    public void updateScore(Activity activity, final String FBid, final int score, final IFirebaseUpdateScoreResponse response) {
        if (FBid == null || FBid.isEmpty()) {
            response.onFirebaseUpdateScoreFailure("No Facebook id");
            return;
        }
        final DatabaseReference ref = users.child(FBid);
        // Reads the record first so that a missing user is reported rather than created by the
        // partial update.
        ref.get(value -> {
            // A null value means users/<FBid> does not exist; the message "Unknown user <id>" is
            // the one the sync tests expect as a toast.
            if (value == null) {
                response.onFirebaseUpdateScoreFailure("Unknown user " + FBid);
                return;
            }
            // updateChildren writes only the score field, leaving the stored id and name as they
            // were.
            ref.updateChildren(Collections.<String, Object>singletonMap("score", score), (error, r) -> {
                if (error != null) {
                    response.onFirebaseUpdateScoreFailure(error);
                    return;
                }
                DBHelper.getInstance(context).updateScore(FBid, score);
                response.onFirebaseUpdateScoreSuccess(score);
            });
        });
    }
}
