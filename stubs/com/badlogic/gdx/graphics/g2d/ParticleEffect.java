/* Stand-in for libGDX's ParticleEffect: it reads its effect file, so that a missing asset fails, and draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;

public class ParticleEffect {
	public void load(FileHandle effectFile, FileHandle imagesDir) {
		effectFile.readString();
	}

	public void setPosition(float x, float y) {
	}

	public void draw(SpriteBatch spriteBatch, float delta) {
	}
}
