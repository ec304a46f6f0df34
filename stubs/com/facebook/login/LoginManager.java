// Stand-in for the Facebook SDK's LoginManager: starts a login activity for result and reads its answer Intent
// (user id, name, granted permissions or an error) when it comes back through a CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_REQUESTED_PERMISSIONS = "com.facebook.REQUESTED_PERMISSIONS";
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_NAME = "com.facebook.NAME";
    public static final String EXTRA_PERMISSIONS = "com.facebook.GRANTED_PERMISSIONS";
    public static final String EXTRA_ERROR = "com.facebook.ERROR";

    private static LoginManager instance;
    private Set<String> requested = new HashSet<>();

    public static LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE,
                (resultCode, data) -> onResult(resultCode, data, callback));
    }

    /**
     * Any permission is accepted here, while the real SDK throws a FacebookException for read
     * permissions passed to a publish login.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        requested = new HashSet<>(permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra(EXTRA_REQUESTED_PERMISSIONS, new ArrayList<>(permissions)), LOGIN_REQUEST_CODE);
    }

    private boolean onResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (error == null && resultCode == Activity.RESULT_OK && userId != null) {
            ArrayList<String> list = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
            Set<String> granted = list == null ? new HashSet<>() : new HashSet<>(list);
            Set<String> denied = new HashSet<>(requested);
            denied.removeAll(granted);
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId, granted);
            AccessToken.setCurrentAccessToken(token);
            GraphRequest.setUserName(userId, data.getStringExtra(EXTRA_NAME));
            callback.onSuccess(new LoginResult(token, granted, denied));
        } else if (error == null && resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException(error != null ? error : "Login failed"));
        }
        return true;
    }
}
