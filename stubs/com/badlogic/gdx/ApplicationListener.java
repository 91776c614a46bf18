/* Stand-in for libGDX's ApplicationListener: the game that the engine creates and renders once a frame. */
package com.badlogic.gdx;

public interface ApplicationListener {
	public void create();

	public void render();

	public void pause();

	public void resume();

	public void resize(int width, int height);

	public void dispose();
}
