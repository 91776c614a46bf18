/*
 * Loads three textures from internal data files and keeps a 65×65 region from the top-left corner
 * of each in static fields for drawing.
 */
package com.solvetor.musicwarp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Assets {
	public static TextureRegion c1,c2,c3;
	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}

	public static void load () {
		Texture cube=loadTexture("data/1.png");
		c1=new TextureRegion(cube,0,0,65,65);
		cube=loadTexture("data/2.png");
		c2=new TextureRegion(cube,0,0,65,65);
		cube=loadTexture("data/3.png");
		c3=new TextureRegion(cube,0,0,65,65);
	}
}
