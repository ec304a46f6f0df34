// Stand-in for AndEngine's Scene: an entity with a child scene, touch areas and touch listeners; draws nothing.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate, mChildSceneModalTouch, mBackgroundEnabled = true;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private IOnAreaTouchListener mOnAreaTouchListener;
	private IOnSceneTouchListener mOnSceneTouchListener;

	/**
	 * pModalDraw is ignored, and the child is not given this scene as its parent scene, which
	 * AndEngine's setChildScene also does.
	 */
	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		mChildScene = pChildScene;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() { return mChildScene; }
	public boolean hasChildScene() { return mChildScene != null; }
	public void clearChildScene() { mChildScene = null; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene child = mChildScene;
		if (child == null || !mChildSceneModalUpdate) super.onManagedUpdate(pSecondsElapsed);
		if (child != null) child.onUpdate(pSecondsElapsed);
	}

	// Child scene first; then touch areas, last registered first; then the scene touch listener.
	public boolean onSceneTouchEvent(TouchEvent pEvent) {
		Scene child = mChildScene;
		if (child != null) {
			if (child.onSceneTouchEvent(pEvent)) return true;
			if (mChildSceneModalTouch) return false;
		}
		float x = pEvent.getX(), y = pEvent.getY();
		ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			ITouchArea a = areas[i];
			if (!a.contains(x, y)) continue;
			float[] l = a.convertSceneCoordinatesToLocalCoordinates(x, y);
			if (mOnAreaTouchListener != null ? mOnAreaTouchListener.onAreaTouched(pEvent, a, l[0], l[1]) : a.onAreaTouched(pEvent, l[0], l[1])) return true;
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pEvent);
	}

	public void registerTouchArea(ITouchArea pArea) { mTouchAreas.add(pArea); }
	public boolean unregisterTouchArea(ITouchArea pArea) { return mTouchAreas.remove(pArea); }
	public void setOnAreaTouchListener(IOnAreaTouchListener pListener) { mOnAreaTouchListener = pListener; }
	public void setOnSceneTouchListener(IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
	public void setBackgroundEnabled(boolean pEnabled) { mBackgroundEnabled = pEnabled; }
}
