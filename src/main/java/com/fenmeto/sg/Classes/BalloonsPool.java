/*
 * Keeps reusable Balloons built from one fixed set of settings, so every new balloon starts at the
 * same position with the same image, outline and screen. GenericPool calls onAllocatePoolItem when
 * it has no spare item and then onHandleObtainItem, which shows and activates the balloon.
 * recyclePoolItem hands the balloon back to the pool and then parks it.
 */
package com.fenmeto.sg.Classes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.fenmeto.sg.Interfaces.IOnBirdAction;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.pool.GenericPool;

public class BalloonsPool extends GenericPool<Balloon>{

	Sprite spSprite;
	ITextureRegion spRegion;
	int posX, posY;
	String imageName;
	BaseGameActivity activity;
	int width, height;
	private PhysicsWorld physicsWorld;
	private Body body;
	int rows, cols;
	Vector2[] verts;
	IOnBirdAction screen;
	
	public BalloonsPool(int pX, int pY, String imgName, BaseGameActivity activity, int width, int height, PhysicsWorld pWorld ,int row, int col, Vector2[] verts, IOnBirdAction screen) {
		posX = pX;
		posY  = pY;
		imageName = imgName;
		this.activity = activity;
		this.width = width;
		this.height = height;
		physicsWorld = pWorld;
		rows = row;
		cols = col;
		this.verts = verts;
		this.screen = screen;
	}
	
	public synchronized void recyclePoolItem(final Balloon pItem) {
		super.recyclePoolItem(pItem);
		pItem.recycle();
	}
	
	protected void onHandleObtainItem(final Balloon pItem) {
		super.onHandleObtainItem(pItem);
		pItem.reset();
	}
	
	protected void onHandleRecycleItem(final Balloon pItem) {
		super.onHandleRecycleItem(pItem);
	}
	
	@Override
	protected Balloon onAllocatePoolItem() {
		// "Poly" and "K" pick the polygon path with a kinematic body, so verts gives the outline
		// of every balloon.
		return new Balloon(posX, posY, imageName, activity, width, height, physicsWorld, "Poly", "K", rows, cols, verts, screen);
	}
}
