// Stand-in for AndEngine's FontFactory: opens the font asset as a Typeface (a missing one throws).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pPath) { sAssetBasePath = pPath; }

	public static Font createFromAsset(FontManager pManager, ITexture pTexture, AssetManager pAssets, String pName, float pSize, boolean pAntiAlias, int pColor) {
		return new Font(pManager, pTexture, Typeface.createFromAsset(pAssets, sAssetBasePath + pName), pSize, pAntiAlias, pColor);
	}
}
