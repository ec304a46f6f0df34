/*
 * Builds an animated sprite from a tiled asset and, with the physics constructor, a Box2D body
 * whose moves the sprite follows through a PhysicsConnector. The body's user data is this Balloon,
 * so code that holds the body can get back to it. In use a balloon is reset to show and activate
 * it, then sent off by startFlying, whose update handler reports it to the IOnBirdAction screen
 * through setDead once it leaves the bounds. fallBird drops it and sets isDead, and recycle parks
 * it and clears isDead.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.fenmeto.sg.Interfaces.IOnBirdAction;

import java.util.Arrays;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Balloon {

	BitmapTextureAtlas spAtlas;
	ITiledTextureRegion spRegion;
	AnimatedSprite spSprite;
	private PhysicsWorld physicsWorld;
	private Body body;
	FixtureDef BALLOON_FIX;
	
	/**
	 * Set only by the physics constructor, so setDead and the flight handler need that
	 * constructor.
	 */
	private IOnBirdAction screen;
	private boolean isDead = false;
	/**
	 * Angle in radians used when recycle and createBody place the body; nothing here changes it
	 * from 0.
	 */
	private int bodyRotationAngl = 0;
	
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Sprite-only form with no body or physics world, so methods that use getBody need setBody
	 * first, and setDead has no screen to notify.
	 */
	public Balloon(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth, int imgHeight,
			int rows, int columns) {
		// The atlas must be at least as large as the image, and the tiled region then cuts it into
		// columns by rows frames of equal size.
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();

		spRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(spAtlas, activity
						.getApplicationContext(), imgName, 0, 0, columns, rows);

		spSprite = new AnimatedSprite(pX, pY, spRegion, activity
				.getVertexBufferObjectManager());
	}

	/**
	 * Kept only for the kinematic circle and box cases and for createBody; other connectors are
	 * registered without a reference.
	 */
	PhysicsConnector physicsConnector;
	Vector2[] verts;
	public Balloon(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth, int imgHeight,
			PhysicsWorld physicsWorld, String bodyType, String bodyDefType, int rows, int columns,
			Vector2[] verts, IOnBirdAction screen) {
		this.physicsWorld = physicsWorld;

		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();

		spRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(spAtlas, activity
						.getApplicationContext(), imgName, 0, 0, columns, rows);

		spSprite = new AnimatedSprite(pX, pY, spRegion, activity
				.getVertexBufferObjectManager());
		
		this.screen = screen;
		
		// Density 1, elasticity 0 so the body does not bounce, friction 5.
		BALLOON_FIX = PhysicsFactory.createFixtureDef(1f, 0f, 5f);
		
		// bodyType "Circle" or "Box" picks that shape, and any other value builds a polygon from
		// verts; bodyDefType "D" is dynamic, "S" is static and any other value is kinematic.
		if (bodyType.equals("Circle")) {
			if (bodyDefType.equals("D")) {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.DynamicBody, BALLOON_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else if (bodyDefType.equals("S")) {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.StaticBody, BALLOON_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.KinematicBody, BALLOON_FIX);
				physicsConnector = new PhysicsConnector(spSprite, body, true, true);
				physicsWorld.registerPhysicsConnector(physicsConnector);
			}
		} else if (bodyType.equals("Box")) {
			if (bodyDefType.equals("D")) {
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.DynamicBody, BALLOON_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else if (bodyDefType.equals("S")) {
				// A static box gets no connector, so the physics world does not move its sprite.
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.StaticBody, BALLOON_FIX);
			} else {
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.KinematicBody, BALLOON_FIX);
				physicsConnector = new PhysicsConnector(spSprite, body, true, true);
				physicsWorld.registerPhysicsConnector(physicsConnector);
			}
		} else {
			
			this.verts = verts;
			if (bodyDefType.equals("D")) {
				body = PhysicsFactory.createPolygonBody(physicsWorld, spSprite, verts, BodyDef.BodyType.DynamicBody, BALLOON_FIX);
			} else if (bodyDefType.equals("S")) {
				body = PhysicsFactory.createPolygonBody(physicsWorld, spSprite, verts, BodyDef.BodyType.StaticBody, BALLOON_FIX);
			} else {
				body = PhysicsFactory.createPolygonBody(physicsWorld, spSprite, verts, BodyDef.BodyType.KinematicBody, BALLOON_FIX);
			}
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(
					spSprite, body, true, true));
		}
		body.setUserData(this);
	}
	
	public boolean isDead() {
		return isDead;
	}

	public void setIsDead(boolean isEnded) {
		this.isDead = isEnded;
	}
	
	/**
	 * Called by the pool on obtain; it does not restore position, velocity or tile, which recycle
	 * and startFlying set.
	 */
	public void reset() {
		getBody().setActive(true);
		getSpSprite().setVisible(true);
	}
	
	/**
	 * Parks the body off-screen, inactive and kinematic with zero velocity on the first frame, and
	 * clears isDead for the next use.
	 */
	public void recycle() {
		isDead = false;
		getSpSprite().setVisible(false);
		getSpSprite().setCurrentTileIndex(0);
		getBody().setLinearVelocity(0, 0);
		getBody().setActive(false);
		getBody().setType(BodyDef.BodyType.KinematicBody);
		// With the 32 px per metre ratio this is 37.5 m by 3.125 m, which is 1200 by 100 px.
		getBody().setTransform(1200 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				100 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, bodyRotationAngl);
	}

	/**
	 * Spins the body to 5 radians, makes it dynamic and moves it at three times the gravity
	 * vector, so a gravity of (0, 10) gives (0, 30). The handler from startFlying stays, so a fall
	 * below y 600 is still reported.
	 */
	public void fallBird() {
		// rotating the bird
		getBody().setTransform(getBody().getPosition(), 5);

		// giving small acceleration to falling bird
		getBody().setLinearVelocity(physicsWorld.getGravity().scl(3));

		// Setting the BodyType to Dynamic
		getBody().setType(BodyDef.BodyType.DynamicBody);

		// changing the sprite to dead sprite
		getSpSprite().stopAnimation();
		// Frame 4 is the fifth tile, so the sheet needs at least five frames.
		getSpSprite().setCurrentTileIndex(4);

		// Setting the gameState to Dead
		isDead = true;
	}

	/**
	 * Only notifies the screen; isDead and the body are left as they are.
	 */
	public void setDead() {
		screen.onBalloonFled(this);
	}

	/**
	 * speed is in metres per second along x, and the exit tests below watch the left edge, which
	 * fits a negative speed.
	 */
	public void startFlying(float speed) {
		// starting the bird movement
		getBody().setLinearVelocity(speed, 0);

		// The handler of an earlier flight goes, so each exit is reported by one handler. A sprite
		// that stays out of bounds is reported again on every update.
		getSpSprite().clearUpdateHandlers();
		getSpSprite().registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Past x -200 the body is stopped before it is reported; past y 600 a falling
				// balloon is reported with its velocity kept.
				if (getSpSprite().getX() < -200) {
					getBody().setLinearVelocity(0, 0);
					setDead();
				} else if (getSpSprite().getY() > 600) {
					setDead();
				}

			}
		});
	}
	
	/**
	 * Adds a fresh kinematic circle sized from the current sprite. It needs physicsWorld and
	 * BALLOON_FIX from the physics constructor, and getBody returns the new body from then on.
	 */
	public void createBody() {
		
		body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
				BodyDef.BodyType.KinematicBody, BALLOON_FIX);
		
		body.setTransform(body.getPosition(), bodyRotationAngl);
		
		physicsConnector = new PhysicsConnector(spSprite, body, true, true);
		physicsWorld.registerPhysicsConnector(physicsConnector);
		body.setUserData(this);
	}
	
	/**
	 * Radius in metres is the scaled width / 2 / 32, e.g. 64 px at scale 1 gives 1 m. A polygon
	 * gets its verts times scale and a box the scaled size. Only the first fixture changes.
	 */
	public void setScale(float scale) {
		spSprite.setScale(scale);
		if(body != null) {
			Shape shape = body.getFixtureList().get(0).getShape();
			// When verts is set, the body is a polygon from the physics constructor, and its
			// outline is scaled point by point. Otherwise a polygon is a box, so a 64 by 32 px
			// sprite at scale 2 gets half-extents of 2 m by 1 m.
			if (verts != null) {
				Vector2[] scaled = new Vector2[verts.length];
				for (int i = 0; i < verts.length; i++) {
					scaled[i] = verts[i].cpy().scl(scale);
				}
				((PolygonShape) shape).set(scaled);
			} else if (shape instanceof PolygonShape) {
				((PolygonShape) shape).setAsBox(spSprite.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						spSprite.getHeightScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			} else {
				shape.setRadius(spSprite.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			}
		}
	}

	/**
	 * Radius is the scaled width / 1.5 / 32, so 96 px gives 2 m. The sprite's scale is not changed
	 * here, so set it first.
	 */
	public void setBodyScale(float scale) {
		if(body != null) {
			body.getFixtureList().get(0).getShape().setRadius(spSprite
					.getWidthScaled() / 1.5f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		}
	}

	/**
	 * speedMilisec is the duration of each frame in ms, one entry per frame from firstFrame to
	 * lastFrame.
	 */
	public void startAnimation(int speedMilisec, int firstFrame, int lastFrame) {
		// One duration per frame, so frames 0 to 3 give four entries; a lastFrame below firstFrame
		// makes a negative size and throws. The animation loops.
		long frameDurations[] = new long[lastFrame-firstFrame+1];
		Arrays.fill(frameDurations, speedMilisec);
		getSpSprite().animate(frameDurations, firstFrame, lastFrame, true);
	}

	public BitmapTextureAtlas getSpAtlas() {
		return spAtlas;
	}

	public void setSpAtlas(BitmapTextureAtlas spAtlas) {
		this.spAtlas = spAtlas;
	}

	public ITextureRegion getSpRegion() {
		return spRegion;
	}

	public void setSpRegion(ITiledTextureRegion spRegion) {
		this.spRegion = spRegion;
	}

	public AnimatedSprite getSpSprite() {
		return spSprite;
	}

	public void setSpSprite(AnimatedSprite spSprite) {
		this.spSprite = spSprite;
	}
}
