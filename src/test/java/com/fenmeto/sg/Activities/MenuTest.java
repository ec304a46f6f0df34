/*
 * Robolectric tests of MainActivity's pause menu, game-over panel and ads. Helpers tap game
 * buttons through Game.tap, read the music master volume (0 while paused, 1 in play), end a game
 * by letting the last life flee, and read the class of the next started activity. The tests cover
 * pausing by icon, back key or leaving the app; the remembered sound switch; restart and main menu
 * with the interstitial; sharing; ads that grant three lives; and the banner layout.
 */
package com.fenmeto.sg.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.fenmeto.sg.Classes.GameObjectSheet;
import com.fenmeto.sg.Classes.GameObjectBird;
import com.fenmeto.sg.Utils.Utils;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Toast shown whenever an ad grants extra lives, from the game-over ad button or from a
	 * completed Unity ad.
	 */
	static final String EXTRA = "You've got extra lives! Continue to beat your friend.";

	private static void tap(MainActivity g, GameObjectSheet b) {
		Game.tap(g, b.getSpSprite());
	}

	private static float music(MainActivity g) {
		return g.getEngine().getMusicManager().getMasterVolume();
	}

	/**
	 * Checks the flag, the child scene and the music volume together, since all three must change
	 * as one.
	 */
	private static void assertPaused(MainActivity g, boolean paused) {
		assertEquals(paused, g.isPaused);
		assertSame(paused ? g.pauseScene : null, g.mainScene.getChildScene());
		assertEquals(paused ? 0f : 1f, music(g), 0);
	}

	/** Lets one more bird flee (the last life), waits for game over and the panel to slide in. */
	private static void endGame(MainActivity g) {
		g.fledBirds = 1;
		// Polls in 100 ms steps for up to 9 s.
		for (int i = 0; i < 90 && !g.isGameOver; i++) Game.run(100);
		assertTrue(g.isGameOver);
		assertSame(g.gameOverScene, g.mainScene.getChildScene());
		// The extra second lets the panel slide in before its buttons are tapped.
		Game.run(1000);
	}

	private static MainActivity over() {
		MainActivity g = Game.launch();
		endGame(g);
		return g;
	}

	private static String next(MainActivity g) {
		Intent i = shadowOf(g).getNextStartedActivity();
		// Null when no activity was started.
		return i == null ? null : i.getComponent().getClassName();
	}

	private static void noNetwork() {
		// With no active network, Utils.isNetworkAvailable returns false.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void pauseIconOrBackFreezesPlayAndBackOrResumeContinues() {
		MainActivity g = Game.launch();
		Game.run(2100);
		// After 2.1 s of play, exactly one bird is on screen.
		assertEquals(1, g.presentBirds.size());
		GameObjectBird bird = g.presentBirds.get(0);
		float x = bird.getSpSprite().getX();

		tap(g, g.pauseIcon);
		assertPaused(g, true);
		Game.run(3000);
		// The bird did not move during 3 s of pause.
		assertEquals(x, bird.getSpSprite().getX(), 0);
		assertEquals(1, g.presentBirds.size());

		g.onBackPressed();
		assertPaused(g, false);
		Game.run(100);
		// The bird moves left again once play resumes.
		assertTrue(bird.getSpSprite().getX() < x);

		g.onBackPressed();
		assertPaused(g, true);
		tap(g, g.pause_resume);
		assertPaused(g, false);
		// The resume button goes back to tile 0 after being used.
		assertEquals(0, g.pause_resume.getSpSprite().getCurrentTileIndex());
	}

	@Test
	public void soundSwitchIsRememberedAndRestartStartsAFreshGame() {
		MainActivity g = Game.launch();
		g.onBackPressed();
		tap(g, g.pause_sound);
		// Tile 2 marks sound off; the choice is stored and silences the sound manager.
		assertEquals(2, g.pause_sound.getSpSprite().getCurrentTileIndex());
		assertFalse(Utils.isSoundOn(g));
		assertEquals(0f, g.getEngine().getSoundManager().getMasterVolume(), 0);
		g.onBackPressed();
		assertFalse(g.isPaused);
		// Music stays at 0 out of pause because sound is off.
		assertEquals(0f, music(g), 0);

		g.onBackPressed();
		tap(g, g.pause_restart);
		// Restart starts a new MainActivity and finishes this one.
		assertEquals(MainActivity.class.getName(), next(g));
		assertTrue(g.isFinishing());

		MainActivity g2 = Game.launch();
		// A new game reads the stored switch and starts muted.
		assertEquals(2, g2.pause_sound.getSpSprite().getCurrentTileIndex());
		assertEquals(0f, music(g2), 0);
		g2.onBackPressed();
		tap(g2, g2.pause_sound);
		assertEquals(0, g2.pause_sound.getSpSprite().getCurrentTileIndex());
		assertTrue(Utils.isSoundOn(g2));
		assertEquals(1f, g2.getEngine().getSoundManager().getMasterVolume(), 0);
		g2.onBackPressed();
		assertPaused(g2, false);
	}

	@Test
	public void leavingTheAppPausesAndComingBackPlaysMusic() throws Exception {
		MainActivity g = Game.launch();
		// Leaving the app pauses the game.
		Game.controller.pause().stop();
		assertPaused(g, true);
		// The music is paused here so that the check on 931 shows coming back restarts it, while
		// the game itself stays paused until back is pressed.
		Game.music(g).pause();
		Game.controller.restart().resume();
		Game.run(100);
		assertTrue(Game.music(g).isPlaying());
		assertPaused(g, true);
		g.onBackPressed();
		assertPaused(g, false);
	}

	@Test
	public void mainMenuShowsTheInterstitialAndLeaves() {
		MainActivity g = Game.launch();
		g.onBackPressed();
		assertTrue(g.mInterstitialAd.isLoaded());
		tap(g, g.pause_mainmenu);
		// Tapping main menu shows the interstitial, which uses it up; the activity then finishes
		// without starting another.
		assertFalse(g.mInterstitialAd.isLoaded());
		assertTrue(g.isFinishing());
		Game.run(100);
		assertNull(next(g));

		g = over();
		g.onBackPressed();
		// Back does nothing during game over.
		assertTrue(g.isGameOver);
		tap(g, g.btnGameOverMainMenu);
		assertFalse(g.mInterstitialAd.isLoaded());
		assertTrue(g.isFinishing());
		Game.run(100);
		assertNull(next(g));
	}

	@Test
	public void restartAfterGameOverWaitsForTheInterstitialOrRestartsAtOnceOffline() {
		MainActivity g = over();
		Game.controller.pause();
		// Pausing the activity keeps the game-over panel in place.
		assertSame(g.gameOverScene, g.mainScene.getChildScene());
		Game.controller.resume();
		tap(g, g.btnGameOverRestart);
		assertTrue(g.isFinishing());
		// The activity finishes at once, but the new game starts only after the interstitial
		// closes.
		assertNull(next(g));
		Game.run(10);
		assertEquals(MainActivity.class.getName(), next(g));

		g = over();
		noNetwork();
		tap(g, g.btnGameOverPlayAdd);
		// Offline, the ad button only shows a toast and the game stays over.
		assertEquals("Network unavailable!", ShadowToast.getTextOfLatestToast());
		assertTrue(g.isGameOver);
		assertEquals(0, g.fledBirds);
		tap(g, g.btnGameOverRestart);
		assertTrue(g.isFinishing());
		assertTrue(g.mInterstitialAd.isLoaded());
		// Offline restart starts the new game at once and leaves the interstitial loaded.
		assertEquals(MainActivity.class.getName(), next(g));
	}

	@Test
	public void shareOpensAChooserWithTheStoreLink() {
		MainActivity g = over();
		tap(g, g.btnGameOverShareApp);
		Intent i = shadowOf(g).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, inner.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.fenmeto.sg",
				inner.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void watchingAnAdGivesThreeLivesOnThePauseMenuThenTheGemsButton() {
		MainActivity g = over();
		// Before any ad, the panel offers the ad button and not the gems button.
		assertSame(g.gameOverScene, g.btnGameOverPlayAdd.getSpSprite().getParent());
		assertFalse(g.btnGameOverGems.getSpSprite().hasParent());
		List<GameObjectBird> birds = new ArrayList<>(g.presentBirds);
		assertFalse(birds.isEmpty());

		tap(g, g.btnGameOverPlayAdd);
		assertEquals(EXTRA, ShadowToast.getTextOfLatestToast());
		// The ad sets lives to "Fled 3" and leaves the game paused, with the birds still there
		// after a second.
		assertEquals("Fled 3", g.livesText.getGameText().getText().toString());
		assertFalse(g.isGameOver);
		assertPaused(g, true);
		Game.run(1000);
		assertTrue(g.presentBirds.containsAll(birds));

		tap(g, g.pause_resume);
		assertPaused(g, false);
		Game.run(20);
		// Within 20 ms of resuming, every bird from the ended game is gone.
		assertTrue(Collections.disjoint(birds, g.presentBirds));

		endGame(g);
		// After the next game over, the gems button replaces the ad button, since an ad was
		// already watched.
		assertSame(g.gameOverScene, g.btnGameOverGems.getSpSprite().getParent());
		assertFalse(g.btnGameOverPlayAdd.getSpSprite().hasParent());
	}

	@Test
	public void unityAdResumesPlayUnlessSkipped() {
		MainActivity g = Game.launch();
		g.onBackPressed();
		// A skipped ad grants nothing: no toast, and the game stays paused.
		g.onUnityAdsFinish(UnityAds.PLACEMENT_ID, UnityAds.FinishState.SKIPPED);
		Game.run(2000);
		assertPaused(g, true);
		assertEquals(0, ShadowToast.shownToastCount());

		g.onUnityAdsFinish(UnityAds.PLACEMENT_ID, UnityAds.FinishState.COMPLETED);
		Game.run(1);
		// A completed ad shows the toast, keeps the game paused for about 1.4 s, then resumes it
		// by 1.5 s.
		assertEquals(EXTRA, ShadowToast.getTextOfLatestToast());
		Game.run(1400);
		assertPaused(g, true);
		Game.run(100);
		assertPaused(g, false);
	}

	@Test
	public void bannerAdSharesOneFrameLayoutWithTheRenderView() {
		MainActivity g = Game.launch();
		g.runOnUiThread(g::SetupBannerAd);
		ViewGroup frame = (ViewGroup) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
		// The banner and the render view share one frame: the render view at index 0 and the ad at
		// index 1, with a black background.
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof RenderSurfaceView);
		AdView ad = (AdView) frame.getChildAt(1);
		Game.run(10);
		assertEquals(Color.BLACK, ((ColorDrawable) ad.getBackground()).getColor());
	}
}
