/*
 * Checks the state right after Game.launch. The splash scene must have been replaced by the main
 * scene, with score 0, 6 fled lives and 0 gems shown. The slingshot, ball, basket, bottom wall and
 * pause icon must be attached directly to the main scene, and the background music must be
 * playing.
 */
package com.fenmeto.sg.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashGivesWayToTheMainSceneWithMusic() throws Exception {
		MainActivity game = Game.launch();

		assertNotSame(game.splashScene, game.getEngine().getScene());
		assertSame(game.mainScene, game.getEngine().getScene());
		assertEquals("Score 0", game.scoreText.getGameText().getText().toString());
		assertEquals("Fled 6", game.livesText.getGameText().getText().toString());
		assertEquals("0", game.gemsText.getGameText().getText().toString());
		assertSame(game.mainScene, game.gulelObject.getSpSprite().getParent());
		assertSame(game.mainScene, game.ballObject.getSpSprite().getParent());
		assertSame(game.mainScene, game.basket.getSpSprite().getParent());
		assertSame(game.mainScene, game.rectBottom.getWallRect().getParent());
		assertSame(game.mainScene, game.pauseIcon.getSpSprite().getParent());
		assertTrue(Game.music(game).isPlaying());
	}
}
