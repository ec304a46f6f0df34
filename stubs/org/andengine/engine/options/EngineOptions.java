// Stand-in for AndEngine's EngineOptions: holds the options, nothing else.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	/**
	 * Fullscreen, orientation and policy are only stored; nothing applies them.
	 */
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pOrientation, IResolutionPolicy pPolicy, Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pOrientation;
		mResolutionPolicy = pPolicy;
		mCamera = pCamera;
	}

	public Camera getCamera() { return mCamera; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }
}
