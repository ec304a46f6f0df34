/*
 * Bridges Facebook login into an IFBResponse. initFB creates a CallbackManager and registers a
 * callback on the shared LoginManager that forwards success, cancel and error to the response,
 * then reports onInitiazlized at once. loginWithWritePer asks for publish permission. The result
 * arrives in the activity's onActivityResult, which must pass it to setResult. initFB must run
 * first, because callbackManager is null until then.
 */
package com.fenmeto.sg.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenmeto.sg.Interfaces.IFBResponse;

import java.util.Arrays;

/**
 * Facebook login: login results reach the IFBResponse given to initFB, once the activity hands them
 * to setResult.
 */
public class FacebookHelper {

	CallbackManager callbackManager;

	/**
	 * Each call makes a new CallbackManager, so only the last one gets results.
	 */
	public void initFB(Context context, final IFBResponse response) {
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				response.onSuccess(result);
			}

			@Override
			public void onCancel() {
				response.onCancel();
			}

			@Override
			public void onError(FacebookException error) {
				response.onFailrue();
			}
		});
		response.onInitiazlized();
	}

	public void loginWithWritePer(Activity activity) {
		LoginManager.getInstance().logInWithPublishPermissions(activity, Arrays.asList("publish_actions"));
	}

	public void setResult(int requestCode, int resultCode, Intent data) {
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
