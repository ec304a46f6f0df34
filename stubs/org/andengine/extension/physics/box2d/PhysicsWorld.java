// Stand-in for AndEngine's PhysicsWorld: wraps a real Box2D World, stepped on update, then moves the connected entities.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	protected final World mWorld;
	private final ArrayList<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) { mWorld = new World(pGravity, pAllowSleep); }

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (PhysicsConnector c : mPhysicsConnectors.toArray(new PhysicsConnector[0])) c.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() { }

	public void registerPhysicsConnector(PhysicsConnector pConnector) { mPhysicsConnectors.add(pConnector); }
	public Body createBody(BodyDef pDef) { return mWorld.createBody(pDef); }
	public void setContactListener(ContactListener pListener) { mWorld.setContactListener(pListener); }
	public Vector2 getGravity() { return mWorld.getGravity(); }
}
