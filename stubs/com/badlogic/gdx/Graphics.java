/* Stand-in for libGDX's Graphics: the game view's size and the frame time, implemented by AndroidApplication. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

public interface Graphics {
	public GL10 getGL10();

	public int getWidth();

	/** Seconds since the last frame. */
	public float getDeltaTime();
}
