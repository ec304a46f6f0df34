// Stand-in for AndEngine's EntityModifier: runs for its duration on update time, tells listeners at start and finish; reset() runs it again.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected float mDuration, mElapsed;
	protected boolean mStarted, mFinished;
	private final ArrayList<IModifierListener<IEntity>> mListeners = new ArrayList<>();

	protected EntityModifier(float pDuration) { mDuration = pDuration; }

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) return 0;
		if (!mStarted) {
			mStarted = true;
			onStarted(pEntity);
			for (IModifierListener<IEntity> l : new ArrayList<>(mListeners)) l.onModifierStarted(this, pEntity);
		}
		float used = step(pSecondsElapsed, pEntity);
		if (done()) {
			mFinished = true;
			onFinished(pEntity);
			for (IModifierListener<IEntity> l : new ArrayList<>(mListeners)) l.onModifierFinished(this, pEntity);
		}
		return used;
	}

	protected float step(float pSecondsElapsed, IEntity pEntity) {
		float left = mDuration - mElapsed;
		float used = Math.min(pSecondsElapsed, left);
		mElapsed = pSecondsElapsed >= left ? mDuration : mElapsed + pSecondsElapsed;
		onSet(pEntity, mDuration == 0 ? 1 : mElapsed / mDuration);
		return used;
	}

	protected boolean done() { return mElapsed >= mDuration; }
	protected void onSet(IEntity pEntity, float pPercentage) { }
	protected void onStarted(IEntity pEntity) { }
	protected void onFinished(IEntity pEntity) { }

	@Override
	public void reset() {
		mElapsed = 0;
		mStarted = mFinished = false;
	}

	@Override public boolean isFinished() { return mFinished; }
	@Override public float getDuration() { return mDuration; }
	@Override public void addModifierListener(IModifierListener<IEntity> pListener) { mListeners.add(pListener); }
}
