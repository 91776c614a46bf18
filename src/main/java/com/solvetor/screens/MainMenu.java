/*
 * Shows a title screen with a logo over a background that scrolls downward, and reports done while
 * the player touches the screen. update and render are called every frame, and the owner reads
 * isDone to leave the screen.
 */
package com.solvetor.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class MainMenu implements Screen {

	/**
	 * Static and rewritten on every update, so it is true only while a touch is held.
	 */
	public static boolean isDone = false;

	private float scrollPos = 0;

	private final Matrix4 viewMatrix = new Matrix4();
	private final Matrix4 transformMatrix = new Matrix4();

	private final SpriteBatch spriteBatch;
	private final Texture background;
	private final Texture logo;

	public MainMenu(Application app) {

		spriteBatch = new SpriteBatch();

		background = new Texture(Gdx.files.internal("data/gfx/bg.jpg"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		logo = new Texture(Gdx.files.internal("data/gfx/logo.png"));
		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	public void update(Application app) {
		isDone = app.getInput().isTouched();
	}

	@Override
	public void render(Application app) {

		app.getGraphics().getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Adds the frame delta plus a fixed 2, so speed depends mostly on frame rate: about 121
		// px/s at 60 frames per second.
		scrollPos += Gdx.graphics.getDeltaTime() + 2;

		if (scrollPos > 800) {
			scrollPos = 0;
		}

		app.getGraphics().getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);

		viewMatrix.setToOrtho2D(0, 0, 480, 800);
		spriteBatch.setProjectionMatrix(viewMatrix);
		spriteBatch.setTransformMatrix(transformMatrix);

		spriteBatch.begin();

		spriteBatch.setColor(Color.WHITE);
		// Two copies 800 px apart, each stretching a 512x512 region to 480x800, keep the screen
		// covered as the offset wraps.
		spriteBatch.draw(background, 0, -(int) scrollPos, 480, 800, 0, 0, 512,
				512, false, false);
		spriteBatch.draw(background, 0, 800 - (int) scrollPos, 480, 800, 0, 0,
				512, 512, false, false);
		// The logo is drawn 480x480, starting 256 px above the bottom edge.
		spriteBatch.draw(logo, 0, 256, 480, 480, 0, 0, 512, 512, false, false);

		spriteBatch.end();

	}

	@Override
	public boolean isDone() {
		return isDone;
	}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		background.dispose();
		logo.dispose();

	}
}
