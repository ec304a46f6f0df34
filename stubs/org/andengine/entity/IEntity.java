// Stand-in for AndEngine's IEntity: the entity members the game uses.
package org.andengine.entity;

public interface IEntity {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	void setScale(float pScale);
	float getRotation();
	void setRotation(float pRotation);
	void setAlpha(float pAlpha);
	int getZIndex();
	IEntity getParent();
	void setParent(IEntity pParent);
	boolean hasParent();
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	float[] getSceneCenterCoordinates();
	void onUpdate(float pSecondsElapsed);
}
