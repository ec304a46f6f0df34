// Stand-in for AndEngine's Entity: position, size, scale, rotation, colour, children, update handlers and modifiers; draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight, mRotation, mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1, mAlpha = 1, mRed = 1, mGreen = 1, mBlue = 1;
	protected boolean mVisible = true, mIgnoreUpdate, mDisposed;
	protected int mZIndex;
	protected IEntity mParent;
	protected final ArrayList<IEntity> mChildren = new ArrayList<>();
	protected final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	protected final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<>();

	public Entity() { }

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	protected void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getHeightScaled() { return mHeight * mScaleY; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public void setRotationCenter(float pX, float pY) { mRotationCenterX = pX; mRotationCenterY = pY; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setColor(float pRed, float pGreen, float pBlue) { mRed = pRed; mGreen = pGreen; mBlue = pBlue; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public void setIgnoreUpdate(boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pParent) { mParent = pParent; }
	public boolean hasParent() { return mParent != null; }
	public void dispose() { mDisposed = true; }

	public boolean detachSelf() {
		IEntity parent = mParent;
		return parent != null && parent.detachChild(this);
	}

	public void attachChild(IEntity pEntity) {
		if (pEntity.hasParent()) throw new IllegalStateException("pEntity already has a parent!");
		mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) return false;
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (IEntity child : mChildren) child.setParent(null);
		mChildren.clear();
	}

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }
	public void sortChildren() { mChildren.sort(Comparator.comparingInt(IEntity::getZIndex)); }

	public void registerUpdateHandler(IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }
	public boolean unregisterUpdateHandler(IUpdateHandler pHandler) { return mUpdateHandlers.remove(pHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }
	public void registerEntityModifier(IEntityModifier pModifier) { mEntityModifiers.add(pModifier); }
	public boolean unregisterEntityModifier(IEntityModifier pModifier) { return mEntityModifiers.remove(pModifier); }

	/**
	 * Only the parents' positions are added to this entity's own centre, and rotation and scale
	 * are ignored at every level; AndEngine maps the centre through the full local-to-scene
	 * transformation.
	 */
	public float[] getSceneCenterCoordinates() {
		float x = mX + mWidth / 2, y = mY + mHeight / 2;
		for (IEntity p = mParent; p != null; p = p.getParent()) {
			x += p.getX();
			y += p.getY();
		}
		return new float[] { x, y };
	}

	public void onUpdate(float pSecondsElapsed) {
		if (!mIgnoreUpdate) onManagedUpdate(pSecondsElapsed);
	}

	// Items removed by an earlier item's callback during this update are skipped.
	protected void onManagedUpdate(float pSecondsElapsed) {
		for (IEntityModifier m : mEntityModifiers.toArray(new IEntityModifier[0])) {
			if (!mEntityModifiers.contains(m)) continue;
			m.onUpdate(pSecondsElapsed, this);
			// A finished modifier is always removed here; AndEngine removes it only when its
			// auto-unregister flag is set, which is the default.
			if (m.isFinished()) mEntityModifiers.remove(m);
		}
		for (IUpdateHandler h : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			if (mUpdateHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
		}
		for (IEntity c : mChildren.toArray(new IEntity[0])) {
			if (c.getParent() == this) c.onUpdate(pSecondsElapsed);
		}
	}
}
