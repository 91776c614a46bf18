/*
 * Contract for game screens: per-frame update and render, a completion check, and release of
 * resources.
 */
package com.solvetor.screens;

import com.badlogic.gdx.Application;

public interface Screen {
	public void update(Application app);
	public void render(Application app);
	public boolean isDone();
	public void dispose();
}
