package com.fenmeto.sg.Activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.fenmeto.sg.Classes.GameObjectBird;
import com.fenmeto.sg.Classes.GameText;
import com.fenmeto.sg.Utils.Utils;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	private static String text(GameText t) {
		return t.getGameText().getText().toString();
	}

	// Presses at the ball's rest point and releases at (x, y).
	private static void shoot(MainActivity g, float x, float y) {
		Game.touch(g, ACTION_DOWN, 160, 430);
		Game.touch(g, ACTION_UP, x, y);
	}

	// Places a body's centre at camera point (x, y).
	private static void place(Body b, float x, float y) {
		b.setTransform(x / 32, y / 32, b.getAngle());
	}

	@Test
	public void pullingTheBallAndReleasingThrowsAStone() {
		MainActivity g = Game.launch();
		int children = g.mainScene.getChildCount();
		Game.touch(g, ACTION_DOWN, 500, 200);
		assertNull(g.lineLeft);
		Game.touch(g, ACTION_UP, 500, 300);
		assertEquals(children, g.mainScene.getChildCount());

		Game.touch(g, ACTION_DOWN, 170, 420);
		Line left = g.lineLeft, right = g.lineRight;
		assertSame(g.mainScene, left.getParent());
		assertSame(g.mainScene, right.getParent());
		assertFalse(g.lineStraight.hasParent());
		Game.touch(g, ACTION_MOVE, 130, 530);
		Sprite ball = g.ballObject.getSpSprite();
		assertEquals(130, ball.getX(), 0.01);
		assertEquals(530 - ball.getHeightScaled() / 2, ball.getY(), 0.01);
		assertEquals(130, left.getX2(), 0.01);
		assertEquals(530, right.getY2(), 0.01);
		Game.touch(g, ACTION_UP, 130, 530);
		assertNull(left.getParent());
		assertNull(right.getParent());
		assertSame(g.mainScene, g.lineStraight.getParent());
		assertEquals(160, ball.getX(), 0.01);
		Sprite stone = g.ballObjecttoThrough.getSpSprite();
		assertSame(g.mainScene, stone.getParent());
		Game.run(100);
		assertTrue(stone.getX() > 160 && stone.getY() < 400);
		Game.run(1000);
		assertNull(stone.getParent());
		assertEquals(20, g.stonePool.getAvailableItemCount());
	}

	@Test
	public void aHitBirdFallsAndScoresTenMoreInTheBasket() {
		MainActivity g = Game.launch();
		Game.run(2100);
		GameObjectBird bird = g.presentBirds.get(0);
		place(bird.getBody(), 160, 430);
		shoot(g, 150, 450);
		Game.run(50);
		assertEquals("Score 1", text(g.scoreText));
		assertEquals(4, bird.getSpSprite().getCurrentTileIndex());
		assertEquals(BodyType.DynamicBody, bird.getBody().getType());
		assertTrue(g.birdFall.isPlaying());
		assertFalse(g.presentBirds.contains(bird));

		place(bird.getBody(), 590, 460);
		Game.run(150);
		assertTrue(g.bonusText.getGameText().hasParent() && g.bonusText.getGameText().isVisible());
		assertEquals("Score 11", text(g.scoreText));
	}

	@Test
	public void aHitBalloonBecomesABonusBirdWorthAGem() {
		MainActivity g = Game.launch();
		g.fledBirds = 1000;
		Sprite balloon = g.balloonObject.getSpSprite();
		Game.run(29500);
		assertFalse(balloon.isVisible());
		Game.run(1000);
		assertTrue(balloon.isVisible() && balloon.getX() < 944);
		place(g.balloonObject.getBody(), 160, 430);
		shoot(g, 150, 450);
		Game.run(50);
		assertEquals("Score 5", text(g.scoreText));
		assertFalse(balloon.isVisible());
		shoot(g, 150, 450);
		Game.run(50);
		assertEquals("1", text(g.gemsText));
		assertEquals(1, Utils.getGems(g));
		assertEquals("Score 5", text(g.scoreText));
		assertEquals("1", text(Game.launch().gemsText));
	}

	@Test
	public void sixFledBirdsEndTheGameAndStoreOnlyANewBest() {
		MainActivity g = Game.launch();
		while (text(g.livesText).equals("Fled 6")) Game.run(16);
		assertEquals("Fled 5", text(g.livesText));
		assertFalse(g.isGameOver);
		g.totalHinted = 7;
		Game.run(17000);
		assertEquals("Fled 0", text(g.livesText));
		assertTrue(g.isGameOver);
		assertSame(g.gameOverScene, g.mainScene.getChildScene());
		assertEquals(7, Utils.GetScore(g));
		g = Game.launch();
		g.totalHinted = 5;
		Game.run(20000);
		assertTrue(g.isGameOver);
		assertEquals(7, Utils.GetScore(g));
	}
}
