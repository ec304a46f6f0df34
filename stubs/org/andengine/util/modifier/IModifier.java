// Stand-in for AndEngine's IModifier: a time-driven change applied to an item, with start/finish listeners.
package org.andengine.util.modifier;

public interface IModifier<T> {
	void reset();
	boolean isFinished();
	float getDuration();
	float onUpdate(float pSecondsElapsed, T pItem);
	void addModifierListener(IModifierListener<T> pListener);

	interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
