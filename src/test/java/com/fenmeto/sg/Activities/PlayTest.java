/*
 * Drives the game activity under Robolectric through Game helpers that launch it, feed touch
 * events and advance time, then checks the results through the activity's public fields. The tests
 * cover the slingshot pull and throw, a bird hit and its basket bonus, pool reuse of balloons and
 * birds, body shapes that follow the sprite scale, the balloon that turns into a gem bird, and the
 * game ending once the "Fled" counter goes from 6 to 0. Score and gems written through Utils
 * outlive the activity, so a later launch in the same test sees them.
 */
package com.fenmeto.sg.Activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.fenmeto.sg.Classes.Balloon;
import com.fenmeto.sg.Classes.BalloonsPool;
import com.fenmeto.sg.Classes.GameObject;
import com.fenmeto.sg.Classes.GameObjectBird;
import com.fenmeto.sg.Classes.GameObjectSheet;
import com.fenmeto.sg.Classes.GameText;
import com.fenmeto.sg.Interfaces.IOnBirdAction;
import com.fenmeto.sg.Utils.Utils;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Reads the string currently shown by the GameText's text entity, so assertions compare plain
	 * strings.
	 */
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
		// Box2D positions are in metres, and camera pixels are divided by 32; assertExtent uses
		// the same 32 to turn a sprite's scaled width into a vertex position.
		b.setTransform(x / 32, y / 32, b.getAngle());
	}

	@Test
	public void pullingTheBallAndReleasingThrowsAStone() {
		MainActivity g = Game.launch();
		int children = g.mainScene.getChildCount();
		// A press at (500, 200), far from the ball, starts no pull: no band is created, and
		// releasing adds nothing to the scene.
		Game.touch(g, ACTION_DOWN, 500, 200);
		assertNull(g.lineLeft);
		Game.touch(g, ACTION_UP, 500, 300);
		assertEquals(children, g.mainScene.getChildCount());

		// A press at (170, 420), close to the rest point (160, 430), starts the pull: both bands
		// join the scene and the straight line leaves it.
		Game.touch(g, ACTION_DOWN, 170, 420);
		Line left = g.lineLeft, right = g.lineRight;
		assertSame(g.mainScene, left.getParent());
		assertSame(g.mainScene, right.getParent());
		assertFalse(g.lineStraight.hasParent());
		Game.touch(g, ACTION_MOVE, 130, 530);
		Sprite ball = g.ballObject.getSpSprite();
		assertEquals(130, ball.getX(), 0.01);
		// The sprite's x follows the touch x exactly, while its y is the touch y less half its
		// scaled height.
		assertEquals(530 - ball.getHeightScaled() / 2, ball.getY(), 0.01);
		assertEquals(130, left.getX2(), 0.01);
		assertEquals(530, right.getY2(), 0.01);
		// Releasing swaps the two bands for the straight line, puts the ball back at x 160 and
		// adds the thrown stone to the scene.
		Game.touch(g, ACTION_UP, 130, 530);
		assertNull(left.getParent());
		assertNull(right.getParent());
		assertSame(g.mainScene, g.lineStraight.getParent());
		assertEquals(160, ball.getX(), 0.01);
		Sprite stone = g.ballObjecttoThrough.getSpSprite();
		assertSame(g.mainScene, stone.getParent());
		Game.run(100);
		// After 100 the stone has moved right of x 160 and above y 400.
		assertTrue(stone.getX() > 160 && stone.getY() < 400);
		Game.run(1000);
		assertNull(stone.getParent());
		// After another 1000 the stone has left the scene and gone back to the pool, which again
		// reports 20 available items.
		assertEquals(20, g.stonePool.getAvailableItemCount());
	}

	@Test
	public void aHitBirdFallsAndScoresTenMoreInTheBasket() {
		MainActivity g = Game.launch();
		// Runs long enough for presentBirds to hold at least one bird.
		Game.run(2100);
		GameObjectBird bird = g.presentBirds.get(0);
		// With the bird at the ball's rest point, the stone hits it at once: the score goes to 1,
		// the bird shows tile 4, turns dynamic and leaves presentBirds.
		place(bird.getBody(), 160, 430);
		shoot(g, 150, 450);
		Game.run(50);
		assertEquals("Score 1", text(g.scoreText));
		assertEquals(4, bird.getSpSprite().getCurrentTileIndex());
		assertEquals(BodyType.DynamicBody, bird.getBody().getType());
		assertTrue(g.birdFall.isPlaying());
		assertFalse(g.presentBirds.contains(bird));

		// Landing the falling bird at (590, 460) adds ten, taking "Score 1" to "Score 11" and
		// showing the "+10" text.
		place(bird.getBody(), 590, 460);
		Game.run(150);
		assertTrue(g.bonusText.getGameText().hasParent() && g.bonusText.getGameText().isVisible());
		assertEquals("Score 11", text(g.scoreText));

		// A second landing while "+10" still moves shows it for the full half second again.
		GameObjectBird next = g.birdPool.obtainPoolItem();
		next.fallBird();
		place(next.getBody(), 590, 460);
		Game.run(100);
		assertEquals("Score 21", text(g.scoreText));
		Game.run(250);
		assertTrue(g.bonusText.getGameText().isVisible());
		// The label is still shown 350 after the second landing and hidden by 650.
		Game.run(300);
		assertFalse(g.bonusText.getGameText().isVisible());
	}

	@Test
	public void pooledBalloonsAndBirdsFlyAgainAsNew() {
		MainActivity g = Game.launch();
		// A one-element array lets the anonymous listener reach the pool built in the same
		// statement.
		final BalloonsPool[] pool = new BalloonsPool[1];
		pool[0] = new BalloonsPool(1200, 100, "balloon.png", g, 512, 512, g.mPhysicsWorld, 1, 1,
				g.birdsVerts, new IOnBirdAction() {
					public void onBirdBelowGround(Object o) { }
					public void onBirdFled(Object o) { }
					public void onBalloonFled(Object o) { pool[0].recyclePoolItem((Balloon) o); }
				});
		// On each of two flights the balloon, moved to x -300 and updated once, is reported fled
		// and recycled, so one item is available again each time.
		for (int flight = 0; flight < 2; flight++) {
			Balloon balloon = pool[0].obtainPoolItem();
			balloon.startFlying(-4f);
			balloon.getSpSprite().setPosition(-300, 100);
			balloon.getSpSprite().onUpdate(0.016f);
			assertEquals(1, pool[0].getAvailableItemCount());
		}

		Balloon balloon = pool[0].obtainPoolItem();
		// A balloon that fell and was recycled comes back kinematic and on tile 0.
		balloon.fallBird();
		pool[0].recyclePoolItem(balloon);
		balloon = pool[0].obtainPoolItem();
		assertEquals(BodyType.KinematicBody, balloon.getBody().getType());
		assertEquals(0, balloon.getSpSprite().getCurrentTileIndex());
		// Starting an animation with 1 as its second argument shows tile 1 at once, for balloons
		// and, with 2, for birds.
		balloon.startAnimation(40, 1, 3);
		assertEquals(1, balloon.getSpSprite().getCurrentTileIndex());

		GameObjectBird bird = g.birdPool.obtainPoolItem();
		bird.startAnimation(40, 2, 4);
		assertEquals(2, bird.getSpSprite().getCurrentTileIndex());
	}

	@Test
	public void scalingABodyScalesItsShape() {
		MainActivity g = Game.launch();
		GameObjectBird bird = g.birdPool.obtainPoolItem();
		bird.setScale(2);
		// At scale 2 the bird's right-most vertex sits at 2 × 1.69355 = 3.3871 metres.
		assertExtent(bird.getBody(), 2 * 1.69355f);
		GameObject box = new GameObject(100, 100, "ball1.png", g, 20, 20, g.mPhysicsWorld, "Box", "S");
		box.setScale(2);
		// For a plain box, the right edge is half the scaled sprite width in metres.
		assertExtent(box.getBody(), box.getSpSprite().getWidthScaled() / 2 / 32);
		GameObjectSheet sheet = new GameObjectSheet(100, 100, "btnpause.png", g, 600, 320,
				g.mPhysicsWorld, "Box", "S", 2, 1);
		sheet.setScale(0.5f);
		assertExtent(sheet.getBody(), sheet.getSpSprite().getWidthScaled() / 2 / 32);
	}

	// The shape keeps Box2D's thin polygon skin and reaches maxX to the right of the body.
	private static void assertExtent(Body body, float maxX) {
		// Reads only the body's first fixture, so it must be a polygon.
		PolygonShape shape = (PolygonShape) body.getFixtureList().get(0).getShape();
		assertTrue(shape.getRadius() < 0.1f);
		Vector2 v = new Vector2();
		// Starting below every float lets the first vertex set the maximum.
		float x = -Float.MAX_VALUE;
		for (int i = 0; i < shape.getVertexCount(); i++) {
			shape.getVertex(i, v);
			x = Math.max(x, v.x);
		}
		assertEquals(maxX, x, 0.001);
	}

	@Test
	public void aHitBalloonBecomesABonusBirdWorthAGem() {
		MainActivity g = Game.launch();
		g.fledBirds = 1000;
		Sprite balloon = g.balloonObject.getSpSprite();
		// The balloon is hidden at 29500 and visible, already left of x 944, by 30500.
		Game.run(29500);
		assertFalse(balloon.isVisible());
		Game.run(1000);
		assertTrue(balloon.isVisible() && balloon.getX() < 944);
		place(g.balloonObject.getBody(), 160, 430);
		shoot(g, 150, 450);
		Game.run(50);
		// Hitting the balloon adds 5 and hides it; a second shot from the same point then hits the
		// bird it became, which adds one gem and no score.
		assertEquals("Score 5", text(g.scoreText));
		assertFalse(balloon.isVisible());
		shoot(g, 150, 450);
		Game.run(50);
		assertEquals("1", text(g.gemsText));
		assertEquals(1, Utils.getGems(g));
		assertEquals("Score 5", text(g.scoreText));
		// A fresh launch reads the stored gem count, so gems persist across launches.
		assertEquals("1", text(Game.launch().gemsText));
	}

	@Test
	public void sixFledBirdsEndTheGameAndStoreOnlyANewBest() {
		MainActivity g = Game.launch();
		while (text(g.livesText).equals("Fled 6")) Game.run(16);
		assertEquals("Fled 5", text(g.livesText));
		assertFalse(g.isGameOver);
		// totalHinted 7 is what the game-over stores as the best score.
		g.totalHinted = 7;
		Game.run(17000);
		assertEquals("Fled 0", text(g.livesText));
		assertTrue(g.isGameOver);
		// Game over shows gameOverScene as the main scene's child scene.
		assertSame(g.gameOverScene, g.mainScene.getChildScene());
		assertEquals(7, Utils.GetScore(g));
		g = Game.launch();
		g.totalHinted = 5;
		// A later game ending with 5 leaves the stored best at 7: only a higher value replaces it.
		Game.run(20000);
		assertTrue(g.isGameOver);
		assertEquals(7, Utils.GetScore(g));
	}
}
