// Stand-in for AndEngine's IEntity: the entity members the game uses.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	float getWidth();
	float getHeight();
	float getWidthScaled();
	float getHeightScaled();
	float getScaleX();
	float getScaleY();
	void setScale(float pScale);
	float getRotation();
	void setRotation(float pRotation);
	void setRotationCenter(float pX, float pY);
	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);
	boolean isVisible();
	void setVisible(boolean pVisible);
	int getZIndex();
	void setZIndex(int pZIndex);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	IEntity getParent();
	void setParent(IEntity pParent);
	boolean hasParent();
	boolean detachSelf();
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	void sortChildren();
	void registerUpdateHandler(IUpdateHandler pHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pHandler);
	void clearUpdateHandlers();
	void registerEntityModifier(IEntityModifier pModifier);
	boolean unregisterEntityModifier(IEntityModifier pModifier);
	void clearEntityModifiers();
	float[] getSceneCenterCoordinates();
	void onUpdate(float pSecondsElapsed);
	void dispose();
}
