/*
 * Each frame, updates and renders the current screen, then swaps screens from static flags that
 * other code sets. restart rebuilds the main menu. currentScreen picks the main menu (0) or the
 * game loop (1), and the screen is replaced only when its type differs.
 */
package com.solvetor.musicwarp;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.solvetor.screens.GameLoop;
import com.solvetor.screens.MainMenu;
import com.solvetor.screens.Screen;

public class Game implements ApplicationListener{
	public static Screen screen;
	public static int currentScreen=0;//0-main menu, 1-game
	public static Boolean restart=false;
	private boolean isInitialized=false;
	public void create() {
		// The guard stops a repeated create call from replacing the current screen.
		if(!isInitialized) {
			screen=new MainMenu(Gdx.app);
			isInitialized=true;
		}
	}

	public void dispose() {

	}

	public void pause() {

	}

	public void render() {
		Application app=Gdx.app;
		screen.update(app);		
		screen.render(app);
		// The switch below still runs after this, so a restart while currentScreen is 1 ends the
		// frame on a new GameLoop.
		if(restart){
			screen=new MainMenu(app);
		}
		switch (currentScreen) {
		case 0:
			if(!(screen instanceof MainMenu)){
				screen=new MainMenu(app);
			}
			break;
		case 1:
			if(!(screen instanceof GameLoop)){
				screen=new GameLoop(app);
			}
			break;
		}
		restart=false;

	}

	public void resize(int width, int height) {

	}

	public void resume() {

	}

}
