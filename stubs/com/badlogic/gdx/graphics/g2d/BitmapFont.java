/* Stand-in for libGDX's BitmapFont, the platform's default font: it draws nothing. */
package com.badlogic.gdx.graphics.g2d;

public class BitmapFont {
	public void draw(SpriteBatch spriteBatch, CharSequence str, float x, float y) {
	}
}
