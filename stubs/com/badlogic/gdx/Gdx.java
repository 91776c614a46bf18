/* Stand-in for libGDX's Gdx: the engine's globals, set by AndroidApplication.initializeForView. */
package com.badlogic.gdx;

public class Gdx {
	public static Application app;
	public static Files files;
	public static Graphics graphics;
	public static Audio audio;
}
