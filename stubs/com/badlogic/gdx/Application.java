/* Stand-in for libGDX's Application: the running game, implemented by AndroidApplication. */
package com.badlogic.gdx;

public interface Application {
	public Input getInput();

	public Graphics getGraphics();
}
