// Stand-in for AndEngine's MusicManager: only the master volume.
package org.andengine.audio.music;

public class MusicManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() { return mMasterVolume; }
	public void setMasterVolume(float pVolume) { mMasterVolume = pVolume; }
}
