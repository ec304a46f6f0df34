// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an asset image's real size and places it in the atlas.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pPath) { sAssetBasePath = pPath; }

	public static ITextureRegion createFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pName, int pX, int pY) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		String path = sAssetBasePath + pName;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
		if (pX < 0 || pY < 0 || pX + o.outWidth > pAtlas.getWidth() || pY + o.outHeight > pAtlas.getHeight())
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + path);
		// The region keeps only the image's size; AndEngine's factory also adds the image to the
		// atlas so its pixels load with it.
		return new TextureRegion(pAtlas, pX, pY, o.outWidth, o.outHeight);
	}

	public static ITiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pAtlas, Context pContext, String pName, int pX, int pY, int pColumns, int pRows) {
		ITextureRegion r = createFromAsset(pAtlas, pContext, pName, pX, pY);
		return new TiledTextureRegion(pAtlas, pX, pY, r.getWidth(), r.getHeight(), pColumns, pRows);
	}
}
