/* Stand-in for libGDX's GL10, the OpenGL ES 1.0 calls: it draws nothing. */
package com.badlogic.gdx.graphics;

public class GL10 {
	public static final int GL_COLOR_BUFFER_BIT = 0x00004000;

	public void glClear(int mask) {
	}
}
