/*
 * Tests DBHelper's user and friend tables on Robolectric's application context. Each test gets a
 * new helper: reflection closes and clears the static dbHelper so getInstance builds another.
 * Reopening in mid-test shows that stored rows survive a new helper, and the friend test shows
 * that users and friends are kept apart.
 */
package com.fenmeto.sg.Providers;

import static org.junit.Assert.*;

import com.fenmeto.sg.Classes.FBUser;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
	DBHelper db;

	@Before
	public void fresh() throws Exception {
		// Runs before each test, so no test sees a helper left open by another.
		db = reopen();
	}

	private static DBHelper reopen() throws Exception {
		Field f = DBHelper.class.getDeclaredField("dbHelper");
		f.setAccessible(true);
		// Closes the old helper before clearing the reference; otherwise getInstance would return
		// it.
		if (f.get(null) != null) ((DBHelper) f.get(null)).close();
		f.set(null, null);
		return DBHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void usersAreStoredFoundUpdatedAndListedByScore() throws Exception {
		db.insertFBUser(new FBUser("a", "Ann", 5));
		db.insertFBUser(new FBUser("b", "Bo", 20));
		db.insertFBUser(new FBUser("c", "Cy", 12));
		assertTrue(db.isOldUser("a"));
		assertFalse(db.isOldUser("x"));
		assertTrue(db.isOldScore("a", 5));
		assertFalse(db.isOldScore("a", 6));
		// updateScore returns the rows changed: 1 for "a", 0 for unknown "x", and adds no row for
		// "x".
		assertEquals(1, db.updateScore("a", 30));
		assertEquals(0, db.updateScore("x", 1));
		assertFalse(db.isOldUser("x"));
		db = reopen();
		List<FBUser> all = db.getAllUsers();
		assertEquals(3, all.size());
		// Users come back ordered by score, highest first: a (30, after the update), b (20), c
		// (12).
		assertEquals("a b c", all.get(0).getID() + " " + all.get(1).getID() + " " + all.get(2).getID());
		assertEquals("Ann", all.get(0).getName());
		assertEquals(30, db.getScore("a"));
		// An unknown id gives a score of -1.
		assertEquals(-1, db.getScore("x"));
		assertEquals(20, db.getUser("b").get(0).getScore());
		assertTrue(db.getUser(null).isEmpty());
		assertTrue(db.getUser("x").isEmpty());
		// A stored user is not found among friends.
		assertFalse(db.isOldFriend("a"));
	}

	@Test
	public void friendsAreStoredFoundAndUpdated() {
		db.insertFBFriend(new FBUser("f", "Fay", 7));
		assertTrue(db.isOldFriend("f"));
		assertFalse(db.isOldFriend("g"));
		assertTrue(db.isOldScoreOfFriend("f", 7));
		assertFalse(db.isOldScoreOfFriend("f", 8));
		assertEquals(1, db.updateFriendScore("f", 9));
		assertEquals(0, db.updateFriendScore("g", 9));
		List<FBUser> f = db.getFriend("f");
		assertEquals(1, f.size());
		assertEquals("Fay", f.get(0).getName());
		assertEquals(9, f.get(0).getScore());
		assertTrue(db.getFriend(null).isEmpty());
		assertTrue(db.getFriend("g").isEmpty());
		assertFalse(db.isOldUser("f"));
		// Storing a friend adds no user.
		assertTrue(db.getAllUsers().isEmpty());
	}
}
