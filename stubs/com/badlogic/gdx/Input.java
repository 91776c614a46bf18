/* Stand-in for libGDX's Input: the touch on the game view, implemented by AndroidApplication. */
package com.badlogic.gdx;

public interface Input {
	public boolean isTouched();

	public int getX();
}
