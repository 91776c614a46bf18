/*
 * Stand-in for libGDX's Android backend: an Activity that sets the engine's globals, hands out a
 * plain View for the game that takes its touches, and renders the game about 60 times a second on
 * the main thread until it is destroyed. There is no OpenGL: the renderer stand-ins draw nothing.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.graphics.GL10;

public class AndroidApplication extends Activity implements Application, Graphics, Input, View.OnTouchListener {
	private final GL10 gl = new GL10();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private long lastFrame;
	private float deltaTime;
	private boolean touched;
	private int touchX;

	public View initializeForView(final ApplicationListener listener, boolean useGL20, FillResolutionStrategy resolutionStrategy, int depthBufferSize) {
		Gdx.app = this;
		Gdx.graphics = this;
		Gdx.files = new Files(getAssets());
		Gdx.audio = new Audio();
		view = new View(this);
		view.setOnTouchListener(this);
		listener.create();
		lastFrame = SystemClock.uptimeMillis();
		// Frames render on the main looper, unlike libGDX's GL thread, so idling the looper runs
		// them.
		handler.post(new Runnable() {
			public void run() {
				long now = SystemClock.uptimeMillis();
				deltaTime = (now - lastFrame) / 1000f;
				lastFrame = now;
				listener.render();
				handler.postDelayed(this, 16);
			}
		});
		return view;
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		touched = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		touchX = (int) event.getX();
		return true;
	}

	public Input getInput() {
		return this;
	}

	public Graphics getGraphics() {
		return this;
	}

	public GL10 getGL10() {
		return gl;
	}

	public int getWidth() {
		return view.getWidth();
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public boolean isTouched() {
		return touched;
	}

	public int getX() {
		return touchX;
	}
}
