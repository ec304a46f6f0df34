// Stand-in for AndEngine's ScaleModifier: scale from -> to, linear.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
	private final float mFrom, mTo;

	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onSet(IEntity pEntity, float p) { pEntity.setScale(mFrom + (mTo - mFrom) * p); }
}
