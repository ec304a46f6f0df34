// Stand-in for AndEngine's AlphaModifier: alpha from -> to, linear.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	private final float mFrom, mTo;

	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onSet(IEntity pEntity, float p) { pEntity.setAlpha(mFrom + (mTo - mFrom) * p); }
}
