/*
 * Builds a single-image sprite from an asset and, with the physics constructor, a Box2D body of
 * the chosen shape and type linked to it. Unlike the balloon, bodies here use a collision filter.
 * Only "Circle" and "Box" make a body, and any other bodyType leaves it null. setScale keeps the
 * sprite and the first fixture the same size in metres.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class GameObject {

	BitmapTextureAtlas spAtlas;
	ITextureRegion spRegion;
	Sprite spSprite;
	private PhysicsWorld physicsWorld;
	private Body body;
	
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Sprite-only form where physicsWorld and body stay null, so setScale only scales the sprite.
	 */
	public GameObject(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth, int imgHeight) {
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		// The image is placed at the atlas's top left corner, so the atlas must be at least
		// imgWidth by imgHeight.
		spAtlas.load();

		spRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(spAtlas, activity
						.getApplicationContext(), imgName, 0, 0);

		spSprite = new Sprite(pX, pY, spRegion, activity
				.getVertexBufferObjectManager());
	}

	/**
	 * bodyDefType "D" is dynamic, "S" is static and any other value is kinematic.
	 */
	public GameObject(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth, int imgHeight,
			PhysicsWorld physicsWorld, String bodyType, String bodyDefType) {
		this.physicsWorld = physicsWorld;

		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();

		spRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(spAtlas, activity
						.getApplicationContext(), imgName, 0, 0);

		spSprite = new Sprite(pX, pY, spRegion, activity
				.getVertexBufferObjectManager());
		// Density 1, elasticity 0.5, friction 0.5.
		FixtureDef PLAYER_FIX = PhysicsFactory.createFixtureDef(1f, 0.5f, 0.5f);
		// Box2D lets two fixtures touch only when each one's category shares a bit with the
		// other's mask. Category 1 with mask 2 meets fixtures in category 2 whose mask holds bit
		// 1, and two GameObject bodies never collide, since 1 & 2 is 0.
		PLAYER_FIX.filter.categoryBits = 1;
		PLAYER_FIX.filter.maskBits=2;


		if (bodyType.equals("Circle")) {
			if (bodyDefType.equals("D")) {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.DynamicBody, PLAYER_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else if (bodyDefType.equals("S")) {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.StaticBody, PLAYER_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else {
				body = PhysicsFactory.createCircleBody(physicsWorld, spSprite,
						BodyDef.BodyType.KinematicBody, PLAYER_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
		} else if (bodyType.equals("Box")) {
			if (bodyDefType.equals("D")) {
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.DynamicBody, PLAYER_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			} else if (bodyDefType.equals("S")) {
				// A static box gets no connector, so the physics world never moves its sprite.
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.StaticBody, PLAYER_FIX);
				
			} else {
				body = PhysicsFactory.createBoxBody(physicsWorld, spSprite,
						BodyDef.BodyType.KinematicBody, PLAYER_FIX);
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
		} 
	}

	/**
	 * Radius in metres is the scaled width / 2 / 32, e.g. a 64 px sprite at scale 2 gives 128 / 2
	 * / 32 = 2 m. A box gets the scaled size instead. Only the first fixture is changed.
	 */
	public void setScale(float scale) {
		spSprite.setScale(scale);
		if(body != null) {
			Shape shape = body.getFixtureList().get(0).getShape();
			// A PolygonShape from createBoxBody is rebuilt as a box, so 64 by 32 px at scale 1
			// gives half-extents of 1 m by 0.5 m.
			if (shape instanceof PolygonShape) {
				((PolygonShape) shape).setAsBox(spSprite.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						spSprite.getHeightScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			} else {
				shape.setRadius(spSprite.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			}
		}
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

	public void setSpRegion(ITextureRegion spRegion) {
		this.spRegion = spRegion;
	}

	public Sprite getSpSprite() {
		return spSprite;
	}

	public void setSpSprite(Sprite spSprite) {
		this.spSprite = spSprite;
	}
}
