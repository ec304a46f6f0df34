// Stand-in for AndEngine's Sprite: sized from its texture region; draws nothing.
package org.andengine.entity.sprite;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Shape {
	protected final ITextureRegion mTextureRegion;
	protected boolean mFlippedHorizontal;

	public Sprite(float pX, float pY, ITextureRegion pRegion, VertexBufferObjectManager pVbom) {
		super(pX, pY, pRegion.getWidth(), pRegion.getHeight());
		mTextureRegion = pRegion;
	}

	/**
	 * Only stores the flag; AndEngine's Sprite also draws the region mirrored.
	 */
	public void setFlippedHorizontal(boolean pFlipped) { mFlippedHorizontal = pFlipped; }
}
