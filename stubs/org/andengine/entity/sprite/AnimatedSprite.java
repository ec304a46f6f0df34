// Stand-in for AndEngine's AnimatedSprite: a current tile, and an animation that advances tiles with update time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private int mCurrentTile, mFirstTile;
	private long[] mFrameDurations;
	private boolean mLoop, mAnimationRunning;
	private float mAnimationMillis;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pRegion, VertexBufferObjectManager pVbom) {
		super(pX, pY, pRegion, pVbom);
	}

	public int getCurrentTileIndex() { return mCurrentTile; }
	public void setCurrentTileIndex(int pIndex) { mCurrentTile = pIndex; }
	public void stopAnimation() { mAnimationRunning = false; }

	public void animate(long[] pFrameDurations, int pFirstTile, int pLastTile, boolean pLoop) {
		if (pFrameDurations.length != pLastTile - pFirstTile + 1)
			throw new IllegalArgumentException("pFrameDurations must have length " + (pLastTile - pFirstTile + 1) + ".");
		mFrameDurations = pFrameDurations;
		mFirstTile = mCurrentTile = pFirstTile;
		mLoop = pLoop;
		mAnimationMillis = 0;
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) return;
		long total = 0;
		for (long d : mFrameDurations) total += d;
		mAnimationMillis += pSecondsElapsed * 1000;
		if (!mLoop && mAnimationMillis >= total) {
			mCurrentTile = mFirstTile + mFrameDurations.length - 1;
			mAnimationRunning = false;
			return;
		}
		float t = mAnimationMillis % total;
		int i = 0;
		while (t >= mFrameDurations[i]) t -= mFrameDurations[i++];
		mCurrentTile = mFirstTile + i;
	}
}
