/* Stand-in for libGDX's Texture: it reads its image file, so that a missing asset fails, and draws nothing. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture {
	public enum TextureFilter {
		Linear
	}

	public enum TextureWrap {
		Repeat
	}

	public Texture(FileHandle file) {
		file.readString();
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	public void setWrap(TextureWrap u, TextureWrap v) {
	}

	public void dispose() {
	}
}
