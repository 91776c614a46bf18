/* Stand-in for libGDX's Color: the renderer draws nothing, so a colour holds nothing. */
package com.badlogic.gdx.graphics;

public class Color {
	public static final Color WHITE = new Color();
}
