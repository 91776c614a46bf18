/* Stand-in for libGDX's BitmapFont: it reads its font and image files, so that a missing asset fails, and draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class BitmapFont {
	public BitmapFont(FileHandle fontFile, FileHandle imageFile, boolean flip) {
		fontFile.readString();
		imageFile.readString();
	}

	public void draw(SpriteBatch spriteBatch, CharSequence str, float x, float y) {
	}
}
