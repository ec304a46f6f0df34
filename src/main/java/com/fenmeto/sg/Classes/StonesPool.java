package com.fenmeto.sg.Classes;

import com.badlogic.gdx.physics.box2d.Body;
import com.fenmeto.sg.Interfaces.IOnStonesAction;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools Stone objects so stones are reused instead of rebuilt; every new one is made with the same
 * start point, image, size, world and screen held here.
 */
public class StonesPool extends GenericPool<Stone> {

	private Body body;
	int cols,rows;
	Sprite spSprite;
	float posX,posY;
	String imageName;
	BaseGameActivity activity;
	int width,height;
	private PhysicsWorld physicsWorld;
	IOnStonesAction screen;
	
	public StonesPool(float pX, float pY, String imgName,
			BaseGameActivity activity, int width,
			int height,PhysicsWorld pWorld,IOnStonesAction screen) {
		this.posX = pX;
		this.posY = pY;
		this.imageName=imgName;
		this.activity=activity;
		this.width=width;
		this.height=height;
		this.physicsWorld=pWorld;
		this.screen=screen;
	}
	
	/**
	 * Called when a stone is returned, leaving it stopped and inactive until obtained again.
	 */
	@Override
	protected void onHandleRecycleItem(Stone pItem) {
		super.onHandleRecycleItem(pItem);
		//Recycling this object
		pItem.recycle();
	}

	/**
	 * GenericPool calls this on every obtain, for reused and newly allocated stones alike, so each
	 * comes back active at the start point.
	 */
	@Override
	protected void onHandleObtainItem(Stone pItem) {
		super.onHandleObtainItem(pItem);
		//reseting this object
		pItem.reset();
	}
	
	
	
	@Override
	protected Stone onAllocatePoolItem() {
		return new Stone(posX, posY, imageName, activity, width, height, physicsWorld, screen);
	}

	



	
	

}
