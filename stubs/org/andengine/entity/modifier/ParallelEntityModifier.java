// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until all are finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
		for (IEntityModifier m : pModifiers) mDuration = Math.max(mDuration, m.getDuration());
	}

	@Override
	protected float step(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		for (IEntityModifier m : mModifiers) used = Math.max(used, m.onUpdate(pSecondsElapsed, pEntity));
		mElapsed += used;
		return used;
	}

	@Override
	protected boolean done() {
		for (IEntityModifier m : mModifiers) if (!m.isFinished()) return false;
		return true;
	}

	@Override
	public void reset() {
		super.reset();
		for (IEntityModifier m : mModifiers) m.reset();
	}
}
