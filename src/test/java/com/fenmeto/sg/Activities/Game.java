package com.fenmeto.sg.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test support: starts MainActivity as Android does, runs the game clock and touches the screen.
 */
class Game {

	static ActivityController<MainActivity> controller;

	static MainActivity launch() {
		// Background work of the game's AsyncTasks runs at once, so loading is deterministic.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		run(100);
		return controller.get();
	}

	static Music music(MainActivity game) throws Exception {
		Field field = MainActivity.class.getDeclaredField("music");
		field.setAccessible(true);
		return (Music) field.get(game);
	}

	/** Advances the clock by ms, running engine updates and whatever else is due. */
	static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Touches the screen at camera point (x, y), as a finger on the render view. */
	static void touch(MainActivity game, int action, float x, float y) {
		View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action,
				x * view.getWidth() / MainActivity.mWidth,
				y * view.getHeight() / MainActivity.mHeight, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Presses and releases at the centre of an entity on screen. */
	static void tap(MainActivity game, IEntity entity) {
		float[] c = entity.getSceneCenterCoordinates();
		touch(game, MotionEvent.ACTION_DOWN, c[0], c[1]);
		touch(game, MotionEvent.ACTION_UP, c[0], c[1]);
	}
}
