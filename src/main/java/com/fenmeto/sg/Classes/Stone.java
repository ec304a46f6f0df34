/*
 * A circular physics projectile: the main constructor makes a sprite from one asset image, a
 * dynamic circle body sized from it, and a connector so the sprite follows the body. through
 * pushes the stone and watches for it leaving the screen, then hands it back through the screen
 * callbacks, clearing the sprite's update handlers first. reset and recycle switch the body on at
 * the start point and off again, as StonesPool calls them.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.fenmeto.sg.Activities.MainActivity;
import com.fenmeto.sg.Interfaces.IOnStonesAction;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Stone {
	BitmapTextureAtlas spAtlas;
	ITextureRegion spRegion;
	Sprite spSprite;
	private PhysicsWorld physicsWorld;
	public FixtureDef BALL_FIX;
	private Body body;
	private IOnStonesAction screen;
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	//collided with which block
	private int collidedWith;
	
	
	public int getCollidedWith() {
		return collidedWith;
	}

	public void setCollidedWith(int collidedWith) {
		this.collidedWith = collidedWith;
	}

	
	/**
	 * Builds only the sprite; physicsWorld, screen and body stay null, so setScale then changes
	 * only the sprite.
	 */
	public Stone(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight) {
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		spRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0);

		spSprite = new Sprite(pX, pY, 
				spRegion,
				activity.getVertexBufferObjectManager());
	}

	public Stone(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight,PhysicsWorld physicsWorld,IOnStonesAction screen) {
		this.physicsWorld=physicsWorld;
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		spRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0);

		spSprite = new Sprite(pX, pY, 
				spRegion,
				activity.getVertexBufferObjectManager());
		
		BALL_FIX = PhysicsFactory.createFixtureDef(1/*density*/,
				0.5f/*elasticity*/, 0.5f/*friction*/);
		
		body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
				BodyDef.BodyType.DynamicBody, BALL_FIX);
		
		physicsWorld
		.registerPhysicsConnector(new PhysicsConnector(
				spSprite, body, true, true));
		this.screen=screen;
		//set it userdata
		body.setUserData(this);
	}
	
	public void through(float velX,float velY)
	{
		
		// The pooled vector is used once and returned right after; Box2D clears forces after each
		// step, so this push acts for one step, and the true flag wakes a sleeping body.
		Vector2 velocity = Vector2Pool.obtain(velX, velY);
		getBody().applyForce(velocity, getBody().getWorldCenter(), true);
		Vector2Pool.recycle(velocity);
		
		// Each call adds another handler; destory and destoryWithScore clear all handlers on the
		// sprite so none fires again after the stone is handed back.
		getSpSprite().registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Bounds are in sprite pixels: X below -50, X past the screen width plus 100, or Y
				// below -50; no upper Y limit is checked.
				if(getSpSprite().getX()<-50f||getSpSprite().getX()>MainActivity.mWidth+100||getSpSprite().getY()<-50)
				{
					//The stone left the screen: destroy it and decrease the score
					destoryWithScore();
				}
				
			}
		});
	}
	
	//Call the abstract function to destroy the stone
	public void destory()
	{	
		//clear the handlers
		getSpSprite().clearUpdateHandlers();
		screen.destroyStone(this);
	}
	//Destroy with decrease in score
	public void destoryWithScore()
	{
		//clear the handlers
		getSpSprite().clearUpdateHandlers();
		screen.destroyStoneDecreaseScore(this);
	}

	/**
	 * Moves the body to MainActivity.ballInitX and ballInitY divided by the 32 px per meter ratio,
	 * at angle zero; linear velocity stays as recycle left it.
	 */
	public void reset()
	{
		//Activate it
		getBody().setActive(true);
		
		//reset position
		getBody().setTransform(MainActivity.ballInitX/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				MainActivity.ballInitY/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,0);
	}
	
	/**
	 * Zeroing velocity before deactivating means a reused stone does not start with its old linear
	 * speed; an inactive body takes no part in collisions or stepping.
	 */
	public void recycle()
	{
		//Set its velocity to zero
		getBody().setLinearVelocity(0,0);

		//Deactivate the body
		getBody().setActive(false);
	}
	
	public void setScale(float scale)
	{
		spSprite.setScale(scale);
		
		// Radius is half the scaled width in meters; a 40 px sprite at scale 1.5 gives 60 / 2 / 32
		// = 0.9375 m. Only the first fixture changes.
		if(body!=null)
		body.getFixtureList().get(0).getShape().setRadius((spSprite.getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		
		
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
