// Stand-in for AndEngine's SoundFactory: checks the asset opens (a missing one throws IOException), no decoding.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pPath) { sAssetBasePath = pPath; }

	public static Sound createSoundFromAsset(SoundManager pManager, Context pContext, String pName) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pName).close();
		return new Sound();
	}
}
