// Stand-in for AndEngine's rectangular shapes: a sized entity that is a touch area (its scaled box about its centre, rotation ignored).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		setSize(pWidth, pHeight);
	}

	@Override
	public boolean contains(float pX, float pY) {
		float[] c = getSceneCenterCoordinates();
		return Math.abs(pX - c[0]) <= Math.abs(getWidthScaled()) / 2 && Math.abs(pY - c[1]) <= Math.abs(getHeightScaled()) / 2;
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
		float[] c = getSceneCenterCoordinates();
		return new float[] { (pX - c[0]) / mScaleX + mWidth / 2, (pY - c[1]) / mScaleY + mHeight / 2 };
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent, float pLocalX, float pLocalY) { return false; }
}
