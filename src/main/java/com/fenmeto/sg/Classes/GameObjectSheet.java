/*
 * Builds an animated sprite from a grid of frames in one asset image and, in the main constructor,
 * a Box2D circle or box body tied to it. Each constructor loads its own texture atlas before
 * cutting the tiled region, so the sprite can draw at once. The body type letter picks the
 * simulation kind: "D" dynamic, "S" static, anything else kinematic. setScale keeps the first
 * fixture in step with the sprite's scaled size once a body exists.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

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

public class GameObjectSheet {
	BitmapTextureAtlas spAtlas;
	ITiledTextureRegion spRegion;
	AnimatedSprite  spSprite;
	private PhysicsWorld physicsWorld;
	private Body body;
	
	
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	//Sheet without a physics body
	public GameObjectSheet(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight,int col,int row)
	
	{
		// Here body and physicsWorld stay null, so setScale changes only the sprite.
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		// col and row pass to createTiledFromAsset as the number of columns and rows, cut from the
		// atlas at 0,0.
		spRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0,col,row);

		spSprite = new AnimatedSprite(pX, pY, 
				spRegion,
				activity.getVertexBufferObjectManager());
				
		
	}

	/**
	 * Main Constructor
	 * @param pX
	 * @param pY
	 * @param imgName
	 * @param activity
	 * @param imgWidth
	 * @param imgHeight
	 * @param physicsWorld
	 */
	public GameObjectSheet(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight,PhysicsWorld physicsWorld,String bodyType,String bodyDefType,int col,int row) {
		this.physicsWorld=physicsWorld;
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		spRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0,col,row);

		spSprite = new AnimatedSprite(pX, pY, 
				spRegion,
				activity.getVertexBufferObjectManager());
		

		//setup fixturedef
		 FixtureDef PLAYER_FIX = PhysicsFactory.createFixtureDef(1/*density*/,
				0.5f/*elasticity*/, 0.5f/*friction*/);
		 // Category bit 1 with mask bit 2: Box2D lets a pair collide only when each fixture's
		 // category matches the other's mask, so this body touches only fixtures in category 2
		 // whose mask includes bit 1.
		 PLAYER_FIX.filter.categoryBits=1;
		 PLAYER_FIX.filter.maskBits=2;
		// A bodyType other than "Circle" or "Box" creates no body and registers no connector,
		// leaving body null.
		if(bodyType.equals("Circle"))//circle sheet
		{
			//setup the body
			if(bodyDefType.equals("D"))
			{
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.DynamicBody, PLAYER_FIX);
				
				// The connector copies the body's position and rotation onto the sprite each
				// physics step, so the sprite follows the simulation.
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			else if(bodyDefType.equals("S"))
			{
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.StaticBody, PLAYER_FIX);
				
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			else
			{
				// A kinematic body moves only by the velocity set on it and is not pushed by
				// gravity or collisions.
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.KinematicBody, PLAYER_FIX);
				
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			
		}	
		else if(bodyType.equals("Box"))//rectangle sheet
		{
			if(bodyDefType.equals("D"))
			{
				body= PhysicsFactory.createBoxBody(physicsWorld, spSprite, 
						BodyDef.BodyType.DynamicBody, PLAYER_FIX);
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
				
			}
			else if(bodyDefType.equals("S"))
			{
				// No connector is registered for the static box, so the body never moves the
				// sprite; both start at the sprite's place.
				body= PhysicsFactory.createBoxBody(physicsWorld, spSprite, 
						BodyDef.BodyType.StaticBody, PLAYER_FIX);
			}
			else
			{
				body= PhysicsFactory.createBoxBody(physicsWorld, spSprite, 
						BodyDef.BodyType.KinematicBody, PLAYER_FIX);
				
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			
		}	
	}

	
	public void setScale(float scale)
	{
		spSprite.setScale(scale);
		
		// Radius is in meters at 32 px per meter. A 64 px sprite at scale 2 gives 128 / 2 / 32 = 2
		// m. A box gets the scaled size instead. Only the first fixture changes.
		if(body!=null)
		{
			Shape shape=body.getFixtureList().get(0).getShape();
			// Bodies made here by createBoxBody hold a PolygonShape and are rebuilt from half
			// extents; a 64 by 32 px sprite at scale 2 gives 128 / 2 / 32 = 2 m by 64 / 2 / 32 = 1
			// m.
			if(shape instanceof PolygonShape)
				((PolygonShape)shape).setAsBox((spSprite.getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(spSprite.getHeightScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			else
				shape.setRadius((spSprite.getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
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
