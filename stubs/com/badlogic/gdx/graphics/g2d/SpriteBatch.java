/* Stand-in for libGDX's SpriteBatch, the renderer: it draws nothing. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
	public void setProjectionMatrix(Matrix4 projection) {
	}

	public void setTransformMatrix(Matrix4 transform) {
	}

	/**
	 * Unpaired begin, end or draw pass silently here; libGDX throws.
	 */
	public void begin() {
	}

	public void end() {
	}

	public void enableBlending() {
	}

	public void setColor(Color tint) {
	}

	public void draw(Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
	}

	public void dispose() {
	}
}
