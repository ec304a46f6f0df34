// Stand-in for AndEngine's AudioOptions: two flags.
package org.andengine.engine.options;

public class AudioOptions {
	/**
	 * Both flags are only stored.
	 */
	private boolean mNeedsSound, mNeedsMusic;

	public AudioOptions setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; return this; }
	public AudioOptions setNeedsMusic(boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; return this; }
}
