// Stand-in for AndEngine's Engine: updates the scene about 60 times a second on the main looper and turns view touches into scene touches; draws nothing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Updates and touches are handled on the main looper, so scene code shares the UI thread;
 * AndEngine runs its updates on a separate update thread.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<>();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			mHandler.postDelayed(this, 16);
			onUpdate(seconds);
		}
	};

	public Engine(EngineOptions pEngineOptions) { mEngineOptions = pEngineOptions; }

	public synchronized void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, 16);
		}
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void onUpdate(float pSecondsElapsed) {
		Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable r : runnables) r.run();
		Scene scene = mScene;
		if (scene != null) scene.onUpdate(pSecondsElapsed);
	}

	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) { mUpdateThreadRunnables.add(pRunnable); }
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		Camera c = mEngineOptions.getCamera();
		TouchEvent e = new TouchEvent(c.getXMin() + pEvent.getX() * c.getWidth() / pView.getWidth(),
				c.getYMin() + pEvent.getY() * c.getHeight() / pView.getHeight(), pEvent.getAction());
		Scene scene = mScene;
		if (scene != null) scene.onSceneTouchEvent(e);
		return true;
	}

	public void setScene(Scene pScene) { mScene = pScene; }
	public Scene getScene() { return mScene; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	/**
	 * Both audio managers always exist here; AndEngine's getters throw IllegalStateException when
	 * the engine options did not ask for sound or music.
	 */
	public SoundManager getSoundManager() { return mSoundManager; }
	public MusicManager getMusicManager() { return mMusicManager; }
}
