// Stand-in for AndEngine's MoveModifier: position from -> to, linear (arguments fromX, toX, fromY, toY).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
	private float mFromX, mToX, mFromY, mToY;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration);
		reset(pDuration, pFromX, pToX, pFromY, pToY);
	}

	public void reset(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		mDuration = pDuration;
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
		reset();
	}

	@Override
	protected void onSet(IEntity pEntity, float p) {
		pEntity.setPosition(mFromX + (mToX - mFromX) * p, mFromY + (mToY - mFromY) * p);
	}
}
