// Stand-in for AndEngine's MusicFactory: checks the asset opens (a missing one throws IOException), no decoding.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pPath) { sAssetBasePath = pPath; }

	public static Music createMusicFromAsset(MusicManager pManager, Context pContext, String pName) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pName).close();
		return new Music();
	}
}
