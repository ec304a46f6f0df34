// Stand-in for AndEngine's TimerHandler: calls back once the time has passed, once or (auto reset) every period.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mTriggered;

	public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) { this(pTimerSeconds, false, pCallback); }

	/**
	 * A period of zero or less is accepted here, unlike AndEngine, whose constructor throws
	 * IllegalStateException for it.
	 */
	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mAutoReset) {
			mElapsed += pSecondsElapsed;
			while (mElapsed >= mTimerSeconds) {
				mElapsed -= mTimerSeconds;
				mCallback.onTimePassed(this);
			}
		} else if (!mTriggered) {
			mElapsed += pSecondsElapsed;
			if (mElapsed >= mTimerSeconds) {
				mTriggered = true;
				mCallback.onTimePassed(this);
			}
		}
	}

	@Override
	public void reset() {
		mTriggered = false;
		mElapsed = 0;
	}
}
