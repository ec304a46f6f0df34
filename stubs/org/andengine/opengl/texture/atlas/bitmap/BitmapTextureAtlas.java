// Stand-in for AndEngine's BitmapTextureAtlas: only its size; load() just marks it loaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth, mHeight;
	private boolean mLoaded;

	public BitmapTextureAtlas(TextureManager pManager, int pWidth, int pHeight) { this(pManager, pWidth, pHeight, TextureOptions.DEFAULT); }

	public BitmapTextureAtlas(TextureManager pManager, int pWidth, int pHeight, TextureOptions pOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override public int getWidth() { return mWidth; }
	@Override public int getHeight() { return mHeight; }
	/**
	 * Only sets a flag; AndEngine's load hands the atlas to its TextureManager for upload.
	 */
	@Override public void load() { mLoaded = true; }
}
