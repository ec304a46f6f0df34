/*
 * Robolectric tests of the gem shop dialog and purchases, using IabHelper's test hooks to mark
 * items as owned. They check the four listed prices and that a bought pack is credited and
 * persisted. They also check that gems spent at game over buy lives, and that a pack already owned
 * at startup is consumed and credited only once.
 */
package com.fenmeto.sg.Activities;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;
import com.fenmeto.sg.R;
import com.fenmeto.sg.Utils.MyPrefs;
import com.fenmeto.sg.Utils.Utils;
import com.fenmeto.sg.util.IabHelper;
import it.sephiroth.android.library.widget.HListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GemsShopTest {

	@Before
	public void reset() {
		// Clears the owned items left by an earlier test.
		IabHelper.testOnlyReset();
	}

	private static HListView rows(Dialog d) {
		return d.findViewById(R.id.lvFriends);
	}

	private static String price(Dialog d, int i) {
		return ((TextView) rows(d).getChildAt(i).findViewById(R.id.tvPrice)).getText().toString();
	}

	private static String gems(MainActivity g) {
		return g.gemsText.getGameText().getText().toString();
	}

	@Test
	public void gameOverGemsButtonOpensShopThenBuysLives() {
		MainActivity game = Game.launch();
		// An ad already watched makes the game-over panel show the gems button instead of the ad
		// button.
		game.isAdWatchedAlready = true;
		game.fledBirds = 1;
		for (int i = 0; i < 40 && !game.isGameOver; i++) Game.run(500);
		assertTrue(game.isGameOver);
		Game.run(1000);
		Game.tap(game, game.btnGameOverGems.getSpSprite());
		Game.run(100);
		Dialog shop = game.dialog;
		assertTrue(shop.isShowing());
		assertEquals(4, rows(shop).getChildCount());
		String[] prices = { "$0.99", "$1.99", "$2.99", "$3.99" };
		for (int i = 0; i < 4; i++) assertEquals(prices[i], price(shop, i));
		// Owning gems_50 lets the click on row 1 succeed as a purchase.
		IabHelper.testOnlyOwn("gems_50");
		rows(shop).getChildAt(1).performClick();
		assertEquals("50", gems(game));
		shop.findViewById(R.id.ivCross).performClick();
		assertFalse(shop.isShowing());
		Game.tap(game, game.btnGameOverGems.getSpSprite());
		Game.run(100);
		// The second tap spends 5 of the 50 gems, buys lives ("Fled 3") and closes the panel back
		// into play.
		assertEquals("45", gems(game));
		assertEquals("Fled 3", game.livesText.getGameText().getText().toString());
		assertFalse(game.isPaused || game.isGameOver);
		assertFalse(game.mainScene.hasChildScene());
		// A fresh launch reads the remaining 45 from the prefs.
		assertEquals("45", gems(Game.launch()));
	}

	@Test
	public void unpaidPackGivesNothingAndStoredPriceShows() {
		MainActivity game = Game.launch();
		// A price stored under the sku key is shown for that row in place of the default.
		MyPrefs.getEditor(game).putString("gems_100", "EUR 3").commit();
		game.showGemsDialog();
		assertEquals("EUR 3", price(game.dialog, 2));
		// Row 0's pack is not owned, so the purchase fails with a toast and no gems are added.
		rows(game.dialog).getChildAt(0).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error purchasing"));
		assertEquals("0", gems(game));
		assertEquals(0, Utils.getGems(game));
	}

	@Test
	public void packOwnedAtStartIsConsumedAndCreditedOnce() {
		IabHelper.testOnlyOwn("gems_20");
		MainActivity game = Game.launch();
		Game.run(100);
		assertEquals("20", gems(game));
		assertEquals(20, Utils.getGems(game));
		// A relaunch still shows 20, not 40, so the consumed pack is not credited a second time.
		assertEquals("20", gems(Game.launch()));
	}
}
