// Stand-in for AndEngine's TiledTextureRegion: the region cut evenly into columns x rows tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mColumns, mRows;

	public TiledTextureRegion(ITexture pTexture, float pX, float pY, float pWidth, float pHeight, int pColumns, int pRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mColumns = pColumns;
		mRows = pRows;
	}

	@Override public float getWidth() { return mWidth / mColumns; }
	@Override public float getHeight() { return mHeight / mRows; }
}
