/*
 * Keeps reusable GameObjectBird items built from one fixed set of settings, passed on in the same
 * order as in the balloon pool. GenericPool calls onAllocatePoolItem when it has no spare item and
 * then onHandleObtainItem, which calls the item's reset. recyclePoolItem hands the item back to
 * the pool and then calls its recycle.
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

public class BirdsPool extends GenericPool<GameObjectBird>{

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
	
	public BirdsPool(int pX, int pY, String imgName, BaseGameActivity activity, int width, int height, PhysicsWorld pWorld ,int row, int col, Vector2[] verts, IOnBirdAction screen) {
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
	
	/**
	 * The item is back in the pool before its recycle runs, so both steps sit inside one
	 * synchronized call.
	 */
	public synchronized void recyclePoolItem(final GameObjectBird pItem) {
		super.recyclePoolItem(pItem);
		pItem.recycle();
	}
	
	protected void onHandleObtainItem(final GameObjectBird pItem) {
		super.onHandleObtainItem(pItem);
		pItem.reset();
	}
	
	protected void onHandleRecycleItem(final GameObjectBird pItem) {
		super.onHandleRecycleItem(pItem);
	}
	
	@Override
	protected GameObjectBird onAllocatePoolItem() {
		return new GameObjectBird(posX, posY, imageName, activity, width, height, physicsWorld, "Poly", "K", rows, cols, verts, screen);
	}
}
