// Stand-in for AndEngine's Sound: no playback; counts play() calls and keeps a playing flag.
package org.andengine.audio.sound;

public class Sound {
	private int mPlayCount;
	private boolean mPlaying;

	public void play() { mPlayCount++; mPlaying = true; }
	public void stop() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
}
