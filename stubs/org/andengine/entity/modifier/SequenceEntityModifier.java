// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
		for (IEntityModifier m : pModifiers) mDuration += m.getDuration();
	}

	@Override
	protected float step(float pSecondsElapsed, IEntity pEntity) {
		float left = pSecondsElapsed;
		while (left > 0 && mIndex < mModifiers.length) {
			left -= mModifiers[mIndex].onUpdate(left, pEntity);
			if (mModifiers[mIndex].isFinished()) mIndex++;
		}
		mElapsed += pSecondsElapsed - left;
		return pSecondsElapsed - left;
	}

	@Override
	protected boolean done() { return mIndex >= mModifiers.length; }

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (IEntityModifier m : mModifiers) m.reset();
	}
}
