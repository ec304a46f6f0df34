package com.fenmeto.sg.Classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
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

/**
 * Wraps an animated sprite and, when built with a physics world, a Box2D body linked to it. The
 * body's user data points back to this object.
 */
public class GameObjectBird {
	BitmapTextureAtlas spAtlas;
	ITiledTextureRegion spRegion;
	AnimatedSprite spSprite;
	private PhysicsWorld physicsWorld;
	 FixtureDef BIRD_FIX;
	private Body body;
	
	private float birdSpeed;
	
	PhysicsConnector physicsConnector;
	private boolean isDead = false;
	private boolean isBonusBird = false;
	private IOnBirdAction screen;

	
	
	/**
	 * Polygon outline in physics units. It is only set on the polygon path of the constructor, and
	 * createBody reuses it.
	 */
	Vector2[] verts;
	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	//This is a normal bird
	public GameObjectBird(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight,int rows,int columns) {

		// In this constructor body, physicsWorld and screen stay null. Only sprite methods and the
		// null-checked scale setters can be used on such a bird.
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		spRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0,columns,rows);

		spSprite = new AnimatedSprite(pX, pY,
				spRegion,
				activity.getVertexBufferObjectManager());
	}

	/**
	 * Main constructor
	 * @param pX
	 * @param pY
	 * @param imgName
	 * @param activity
	 * @param imgWidth
	 * @param imgHeight
	 * @param physicsWorld
	 * @param bodyType, whether it will be a polygon/circle/Rectangle
	 * @param bodyDefType which type of body definition: Dynamic/Static/Kinematic
	 * @param rows rows of the spritesheet
	 * @param columns colums of the spritesheet
	 * @param verts Verts of the points if its a polygon
	 * @param screen screen object that contains the bird object to call the correct call back functions
	 */
	public GameObjectBird(float pX, float pY, String imgName,
			BaseGameActivity activity, int imgWidth,
			int imgHeight,PhysicsWorld physicsWorld,String bodyType,String bodyDefType,int rows,int columns,Vector2[] verts,IOnBirdAction screen) {
		// bodyType "Circle" or "Box" picks that shape, and any other value gives a polygon.
		// bodyDefType "D" is dynamic, "S" static and anything else kinematic. A null string in
		// either throws.
		this.physicsWorld=physicsWorld;
		spAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				imgWidth, imgHeight);
		spAtlas.load();
		spRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				spAtlas, activity.getApplicationContext(), imgName, 0, 0,columns,rows);

		spSprite = new AnimatedSprite(pX, pY,
				spRegion,
				activity.getVertexBufferObjectManager());
		this.screen=screen;
		//setup fixturedef
		 BIRD_FIX = PhysicsFactory.createFixtureDef(1/*density*/,
				 0.0f/*elasticity*/, 5f/*friction*/);
		 //This will prevent the birds from colliding each other
		 BIRD_FIX.filter.groupIndex=-1;
		

		if(bodyType.equals("Circle"))//circle sheet
		{
			//setup the body
			if(bodyDefType.equals("D"))
			{
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.DynamicBody, BIRD_FIX);

				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			else if(bodyDefType.equals("S"))
			{
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.StaticBody, BIRD_FIX);

				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));
			}
			else
			{
				MassData mData=new MassData();
				mData.mass =30;
				mData.I =10;
				body= PhysicsFactory.createCircleBody(physicsWorld, spSprite, 
						BodyDef.BodyType.KinematicBody, BIRD_FIX);
				body.setMassData(mData);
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
						BodyDef.BodyType.DynamicBody, BIRD_FIX);
				physicsWorld
				.registerPhysicsConnector(new PhysicsConnector(
						spSprite, body, true, true));

			}
			else if(bodyDefType.equals("S"))
			{
				body= PhysicsFactory.createBoxBody(physicsWorld, spSprite, 
						BodyDef.BodyType.StaticBody, BIRD_FIX);
			}
			else
			{
				body= PhysicsFactory.createBoxBody(physicsWorld, spSprite, 
						BodyDef.BodyType.KinematicBody, BIRD_FIX);

				MassData mData=new MassData();
				mData.mass =30;
				mData.I =10;
				body.setMassData(mData);
				physicsConnector=new PhysicsConnector(
						spSprite, body, true, true);
				physicsWorld
				.registerPhysicsConnector(physicsConnector);
			}

		}
		else//polygon sheet
		{
			
			this.verts=verts;
			if(bodyDefType.equals("D"))
			{
				body= PhysicsFactory.createPolygonBody(physicsWorld, spSprite, 
						verts, BodyDef.BodyType.DynamicBody, BIRD_FIX);
			}
			else if(bodyDefType.equals("S"))
			{
				body= PhysicsFactory.createPolygonBody(physicsWorld, spSprite, 
						verts, BodyDef.BodyType.StaticBody, BIRD_FIX);
			}
			else
			{
				body= PhysicsFactory.createPolygonBody(physicsWorld, spSprite, 
						verts, BodyDef.BodyType.KinematicBody, BIRD_FIX);
			}
			physicsWorld
			.registerPhysicsConnector(new PhysicsConnector(
					spSprite, body, true, true));

		}

		// Lets code that holds only the Body get back to this bird.
		body.setUserData(this);
	}
	
	/**
	 * Position, body type and linear velocity are left alone here; recycle and startFlying set
	 * those.
	 */
	public void reset()
	{
		isDead=false;
		
		//Set its angular velocity to zero
		getBody().setAngularVelocity(0);
		
		//Activate the paused body
		getBody().setActive(true);

	}
	
	
	/**
	 * Parks the bird. A deactivated body takes no part in simulation or contacts until reset
	 * activates it again. Pixel (1200, 100) becomes (37.5, 3.125) m at 32 px per meter.
	 */
	public void recycle()
	{
		//resetting variables to its default
		setIsBonusBird(false);
		//resetting velocity
		getBody().setLinearVelocity(0f, 0f);
		//hiding it 
		getBody().setActive(false);
		//changing its type
		getBody().setType(BodyDef.BodyType.KinematicBody);
		//Changing its position to a golden position
		getBody().setTransform(1200/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				100/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, 0);
	}


	
	
	
	public boolean isBonusBird() {
		return isBonusBird;
	}

	public void setIsBonusBird(boolean isBonusBird) {
		this.isBonusBird = isBonusBird;
	}

	public void fallBird()
	{
		//Set rotation and make it fall,set speed also
		
		getBody().setTransform(getBody().getPosition(), 5);
		
		// Starts the fall at three times the world's gravity vector. The angle of 5 above is in
		// radians.
		getBody().setLinearVelocity(physicsWorld.getGravity().scl(3));
		
		// Switching to dynamic after setting the velocity lets gravity act from the next step.
		// recycle switches it back to kinematic.
		getBody().setType(BodyDef.BodyType.DynamicBody);
				
		getSpSprite().stopAnimation();
		getSpSprite().setCurrentTileIndex(4);
		
		//make it dead
		isDead=true;
	}
	
	public void setDead()
	{
		// screen is null for birds built with the first constructor.
		screen.onBirdBelowGround(this);
	}
	
	/**
	 * Each call registers another handler on the sprite. Handlers are removed when the bird
	 * passes the left edge, and by the screen's onBirdBelowGround before it recycles the bird.
	 */
	public void startFlying(float speed)
	{
		birdSpeed=speed;
		getBody().setLinearVelocity(speed,0);
		
		
		getSpSprite().registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				//check if bird can return into the screen or not if its out,then dont allow it again
				if(getSpSprite().getX()<-100)
				{	//clear this handler
					// This clears every handler on the sprite, not only this one, so the fled
					// callback fires once.
					getSpSprite().clearUpdateHandlers();
					//Call the abstract function
					screen.onBirdFled(GameObjectBird.this);
					
				}
				else if(getSpSprite().getY()>600)
				{
					// The handler stays registered, so setDead runs on every update while Y is
					// above 600.
					setDead();
				}
				
			}
		});
	
	}
	

	/**
	 * birdSpeed is kept so resumeFlying can restore the same horizontal speed.
	 */
	public void pauseFlying()
	{
		getBody().setLinearVelocity(0,0);
		getSpSprite().stopAnimation();
	}
	
	public void resumeFlying()
	{
		getBody().setLinearVelocity(birdSpeed,0);
		// Loops frames 0 to 13 at 40 ms each.
		startAnimation(40, 0, 13);
	}
	
	/**
	 * Needs verts from the polygon constructor path. It always builds a kinematic body and points
	 * the body field and user data at it.
	 */
	public void createBody()
	{
		body= PhysicsFactory.createPolygonBody(physicsWorld, spSprite, 
				verts, BodyDef.BodyType.KinematicBody, BIRD_FIX);
		physicsConnector=new PhysicsConnector(
				spSprite, body, true, true);
physicsWorld
.registerPhysicsConnector(physicsConnector);
body.setUserData(this);
	}
	
	/**
	 * Radius is half the scaled width in meters at 32 px per meter. A 64 px sprite at scale 1.5
	 * gives 96 / 2 / 32 = 1.5 m. A polygon gets its verts times scale and a box the scaled size.
	 * Only the first fixture changes.
	 */
	public void setScale(float scale)
	{
		spSprite.setScale(scale);
		
		if(body!=null)
		{
			Shape shape=body.getFixtureList().get(0).getShape();
			if(verts!=null)
			{
				Vector2[] scaled=new Vector2[verts.length];
				for(int i=0;i<verts.length;i++)
					scaled[i]=verts[i].cpy().scl(scale);
				((PolygonShape)shape).set(scaled);
			}
			else if(shape instanceof PolygonShape)
				((PolygonShape)shape).setAsBox((spSprite.getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
						(spSprite.getHeightScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
			else
				shape.setRadius((spSprite.getWidthScaled()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		}
		
		
	}
	
	public void setBodyScale(float scale)
	{
		
		
		// Radius is two thirds of the current scaled width, so 96 px gives 96 / 1.5 / 32 = 2 m.
		// Only the first fixture changes.
		if(body!=null)
		body.getFixtureList().get(0).getShape().setRadius((spSprite.getWidthScaled()/1.5f)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		
		
	}
	
	public void startAnimation(int speedMilisec,int firstFrame,int lastFrame)
	{
		// Holds one duration per frame from firstFrame to lastFrame. For example, startAnimation(40,
		// 0, 13) gives 14 entries of 40 ms.
		long[] frameDurations = new long[lastFrame-firstFrame+1];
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
