/*
 * Robolectric tests of the starter activity: it opens on the main menu; its select button starts
 * FileDialog at the folder stored in lastPath, or at /sdcard; a picked song switches to the game
 * screen, and a cancelled dialog keeps the menu. Robolectric only records a started activity, so
 * each test builds the FileDialog from the recorded intent and hands its result back with
 * receiveResult. Other tests check that destroying the activity ends its one extra thread and that
 * the block textures load.
 */
package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.lamerman.FileDialog;
import com.solvetor.screens.GameLoop;
import com.solvetor.screens.MainMenu;

import java.io.File;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AndroidStarterTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own started activity.
	 */
	private final AndroidStarter starter = Play.start();

	@Test
	public void opensOnTheMainMenu() {
		// Two seconds of the main looper run the render loop's posted frames, so the first screen
		// is set.
		Play.frames(2);
		assertTrue(Game.screen instanceof MainMenu);
		assertEquals(View.VISIBLE, starter.button.getVisibility());
		assertEquals(View.INVISIBLE, Play.panel(starter).getVisibility());
	}

	@Test
	public void picksASongFromTheLastFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Music");
		File song = PlayTest.song(new File(folder, "Album"));
		// The stub FileHandle.write opens a FileOutputStream without creating parent folders, so
		// the folder is made first.
		Gdx.files.external("com.solvetor.musicwarp").mkdirs();
		OutputStream lastPath = Gdx.files.external("com.solvetor.musicwarp/lastPath").write(false);
		lastPath.write(folder.getPath().getBytes());
		lastPath.close();

		starter.button.performClick();
		// The dialog is not launched by Robolectric; its intent is taken from the record to build
		// it here.
		Intent intent = shadowOf(starter).getNextStartedActivityForResult().intent;
		assertEquals(FileDialog.class.getName(), intent.getComponent().getClassName());
		assertEquals(folder.getPath(), intent.getStringExtra("START_PATH"));
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, intent).setup().get();
		Play.click(dialog, "Album");
		Play.click(dialog, "beats.mp3");
		assertTrue(dialog.isFinishing());
		// Delivers the finished dialog's result code and intent to the starter as its activity
		// result.
		shadowOf(starter).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

		// Screen index 1 is the round, set up to play the picked song's path.
		assertEquals(1, Game.currentScreen);
		assertEquals(song.getPath(), GameLoop.file);
		assertEquals(View.INVISIBLE, starter.button.getVisibility());
	}

	@Test
	public void keepsTheMenuWhenTheDialogIsLeft() {
		starter.button.performClick();
		Intent intent = shadowOf(starter).getNextStartedActivityForResult().intent;
		assertEquals("/sdcard", intent.getStringExtra("START_PATH"));
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, intent).setup().get();
		// The dialog never set a result, so leaving it gives RESULT_CANCELED.
		dialog.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
		shadowOf(starter).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// One frame lets the starter act on the cancel.
		Play.frames(1);

		assertEquals(0, Game.currentScreen);
		assertTrue(Game.screen instanceof MainMenu);
		assertEquals(View.VISIBLE, starter.button.getVisibility());
	}

	@Test
	public void stopsPollingForTheRoundEndOnceDestroyed() throws Exception {
		// Threads are snapshotted before and after setup; the difference must be exactly the one
		// poller thread.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<AndroidStarter> controller = Robolectric.buildActivity(AndroidStarter.class).setup();
		Set<Thread> started = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		started.removeAll(before);
		assertEquals(1, started.size());
		controller.destroy();
		Thread poller = started.iterator().next();
		// After destroy the poller must stop on its own within two seconds.
		poller.join(2000);
		assertFalse(poller.isAlive());
	}

	@Test
	public void loadsTheBlockTextures() {
		// The stub Texture reads its file, so this passes only if each texture asset exists.
		Assets.load();
		assertNotNull(Assets.c1);
		assertNotNull(Assets.c2);
		assertNotNull(Assets.c3);
	}
}
