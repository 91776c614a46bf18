/* Stand-in for libGDX's TextureRegion: a part of a Texture, which draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
	public TextureRegion(Texture texture, int x, int y, int width, int height) {
	}
}
