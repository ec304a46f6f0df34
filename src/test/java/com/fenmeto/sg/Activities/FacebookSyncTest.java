/*
 * Robolectric tests of MainActivity's Facebook sync. A login result is fed to onActivityResult, a
 * publish-permission request follows, and the score is then posted to Facebook's /me/scores and
 * written to Firebase and DBHelper. Each test starts a game with Game.launch and advances the main
 * looper with Game.run so asynchronous callbacks complete. DBHelper's singleton is cleared before
 * each test and the access token after each. The got array carries a callback's value out of its
 * lambda.
 */
package com.fenmeto.sg.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.fenmeto.sg.Classes.FBUser;
import com.fenmeto.sg.Providers.DBHelper;
import com.fenmeto.sg.Utils.MyPrefs;
import com.fenmeto.sg.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookSyncTest {
	static final String PUB = "publish_actions";
	/**
	 * One slot, so lambdas, which can't assign local variables, can store a reply for the caller
	 * to read.
	 */
	final Object[] got = new Object[1];

	@Before
	public void freshDb() throws Exception {
		// Forces DBHelper.getInstance to build a new instance, so rows from an earlier test can't
		// leak in.
		nullStatic(DBHelper.class, "dbHelper");
	}

	@After
	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
	}

	private static void nullStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Closes the old instance if it can be closed, then nulls the field so the next
		// getInstance creates a fresh one.
		if (f.get(null) instanceof AutoCloseable) ((AutoCloseable) f.get(null)).close();
		f.set(null, null);
	}

	private static Intent answer(String id, String... perms) {
		// Builds a login reply: the user id, the name "Ann <id>", and the granted permissions;
		// with no perms, publish is not granted.
		return new Intent().putExtra(LoginManager.EXTRA_USER_ID, id).putExtra(LoginManager.EXTRA_NAME, "Ann " + id)
				.putStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS, new ArrayList<>(Arrays.asList(perms)));
	}

	private static void login(MainActivity game, String id, String... perms) {
		// Plays the login activity returning RESULT_OK, then runs 50 ms for the follow-up requests
		// to finish.
		game.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, answer(id, perms));
		Game.run(50);
	}

	private Object fbScore() throws Exception {
		got[0] = null;
		new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/scores", null, HttpMethod.GET,
				r -> got[0] = r.getJSONObject().optJSONArray("data").optJSONObject(0)).executeAsync();
		Game.run(10);
		// Null when no reply came within the 10 ms; otherwise the score of the first entry in the
		// data array.
		return got[0] == null ? null : ((org.json.JSONObject) got[0]).get("score");
	}

	private Object firebaseScore(String id) {
		got[0] = null;
		FirebaseDatabase.getInstance().getReference("users").child(id).get(v -> got[0] = v);
		Game.run(10);
		// got[0] keeps the whole record map, so callers can check its name field afterwards.
		return got[0] == null ? null : ((Map<?, ?>) got[0]).get("score");
	}

	@Test
	public void loginAsksPublishThenPostsScoreAndSyncsUser() throws Exception {
		MainActivity game = Game.launch();
		String id = "fbsync-login";
		// The score expected later on Facebook and in Firebase.
		game.totalHinted = 7;
		// Login without publish permission: the game must ask for it next, and nothing has reached
		// Firebase yet.
		login(game, id);
		assertEquals(id, Utils.getFBid(game));
		IntentForResult ask = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(LoginManager.LOGIN_REQUEST_CODE, ask.requestCode);
		assertEquals(Arrays.asList(PUB), ask.intent.getStringArrayListExtra(LoginManager.EXTRA_REQUESTED_PERMISSIONS));
		assertNull(firebaseScore(id));
		// Granting publish finishes the flow: the name is saved, and the score reaches Facebook,
		// Firebase and the local table.
		shadowOf(game).receiveResult(ask.intent, Activity.RESULT_OK, answer(id, PUB));
		Game.run(50);
		assertEquals("Ann " + id, Utils.getFBName(game));
		assertEquals(7, fbScore());
		assertEquals(7, firebaseScore(id));
		assertEquals("Ann " + id, ((Map<?, ?>) got[0]).get("name"));
		assertTrue(DBHelper.getInstance(game).isOldUser(id));
		game.totalHinted = 9;
		// A second login with publish already granted posts the new score 9 and updates the same
		// record; the local table still holds one row.
		login(game, id, PUB);
		assertEquals(9, fbScore());
		assertEquals(9, firebaseScore(id));
		assertEquals(9, DBHelper.getInstance(game).getScore(id));
		assertEquals(1, DBHelper.getInstance(game).getUser(id).size());
	}

	@Test
	public void gameOverWithNewBestPostsAndSyncsScore() throws Exception {
		MainActivity game = Game.launch();
		String id = "fbsync-gameover";
		AccessToken.setCurrentAccessToken(new AccessToken("t", id, Arrays.asList(PUB)));
		// A best score of 3 is stored, so a final score of 12 becomes a new best.
		MyPrefs.getEditor(game).putString("userFBID", id).putString("userName", "Bo").putInt("bestScore", 3).commit();
		game.totalHinted = 12;
		// With one more bird to flee, the game ends on its own; the loop polls for up to 20 s.
		game.fledBirds = 1;
		for (int i = 0; i < 40 && !game.isGameOver; i++) Game.run(500);
		Game.run(100);
		assertEquals(12, Utils.GetScore(game));
		assertEquals(12, fbScore());
		assertEquals(12, firebaseScore(id));
		assertEquals("Bo", ((Map<?, ?>) got[0]).get("name"));
	}

	@Test
	public void syncFailuresShowAToast() throws Exception {
		MainActivity game = Game.launch();
		String id = "fbsync-unknown";
		// The user exists locally but has no Firebase record, so the sync fails with updateScore's
		// "Unknown user" message and nothing is written.
		DBHelper.getInstance(game).insertFBUser(new FBUser(id, "Cy", 1));
		login(game, id, PUB);
		assertEquals("Unknown user " + id, ShadowToast.getTextOfLatestToast());
		assertNull(firebaseScore(id));
		// Clears FirebaseAuth's static instance so no earlier sign-in carries into the next check.
		nullStatic(FirebaseAuth.class, "instance");
		// An empty id must fail with a toast containing "empty" and leave no Firebase user signed
		// in.
		login(game, "", PUB);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("empty"));
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
	}
}
