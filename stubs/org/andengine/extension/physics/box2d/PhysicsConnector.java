// Stand-in for AndEngine's PhysicsConnector: puts the entity's centre on its body (32 px a metre) and turns it with the body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class PhysicsConnector implements IUpdateHandler {
	private final IEntity mShape;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;
	private final float mHalfWidth, mHalfHeight;

	public PhysicsConnector(IEntity pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
		mHalfWidth = pShape.getWidth() / 2;
		mHalfHeight = pShape.getHeight() / 2;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		float r = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		if (mUpdatePosition) {
			Vector2 p = mBody.getPosition();
			mShape.setPosition(p.x * r - mHalfWidth, p.y * r - mHalfHeight);
		}
		if (mUpdateRotation) mShape.setRotation(MathUtils.radToDeg(mBody.getAngle()));
	}

	@Override
	public void reset() { }
}
