package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.audio.Music;
import com.solvetor.screens.GameLoop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rounds of a song whose cached analysis the test writes: block k falls in column freqs[k] at the time k / 5 s. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private final AndroidStarter starter = Play.start();

	@Test
	public void scoresCaughtBlocksWithTheMultiplier() throws Exception {
		// types 1, 2, 3 under the ship; six catches raise the multiplier, the block in column 5 is missed
		play(starter, new int[][] { { 5, 1, 2 }, { 7, 2, 2 }, { 9, 3, 2 }, { 11, 1, 2 }, { 13, 1, 2 }, { 15, 1, 2 }, { 17, 1, 2 }, { 19, 1, 5 }, { 25, 1, 2 } });
		// the music waits the blocks' fall time, as after an analysis
		assertFalse(musicPlays());
		steer(starter, 2);
		// The last block falls at 25 / 5 = 5 s, well within the 10 s.
		Play.frames(10);
		assertTrue(musicPlays());
		// Types 1, 2 and 3 score 5, 10 and 20; the seventh catch counts twice and, after the miss,
		// the last counts 5: 65.
		assertEquals(5 + 10 + 20 + 5 + 5 + 5 + 2 * 5 + 5, AndroidStarter.score);
	}

	@Test
	public void powerUpScoresAndClearsTheFallingBlocks() throws Exception {
		// six catches in column 3, a power-up (7) in a random column, two blocks that only the power-up catches, one catch more
		play(starter, new int[][] { { 2, 1, 3 }, { 3, 1, 3 }, { 4, 1, 3 }, { 5, 1, 3 }, { 6, 1, 3 }, { 7, 1, 3 }, { 10, 1, 7 }, { 12, 1, 0 }, { 13, 1, 6 }, { 25, 1, 3 } });
		steer(starter, 3);
		Play.frames(3.5);
		// the ship sweeps all seven columns while the power-up reaches it
		for (int frame = 0; frame < 32; frame++) {
			steer(starter, frame % 7);
			Play.frames(0.016);
		}
		steer(starter, 3);
		Play.frames(6);
		// After six catches each block counts twice: 30 + 20 + 10 = 60.
		assertEquals(6 * 5 + 2 * (5 + 5) + 2 * 5, AndroidStarter.score);
	}

	/** Writes the analysis of the test song, rows of time x 5, block type and column, and picks the song. */
	static void play(AndroidStarter starter, int[][] blocks) throws IOException {
		HashMap<Integer, Integer> beats = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> freqs = new HashMap<Integer, Integer>();
		for (int[] block : blocks) {
			beats.put(block[0], block[1]);
			freqs.put(block[0], block[2]);
		}
		File cache = new File(Environment.getExternalStorageDirectory(), "com.solvetor.musicwarp/cache");
		cache.mkdirs();
		for (Object[] file : new Object[][] { { ".beats", beats }, { ".freqs", freqs } }) {
			// Named as the game's cache for beats.mp3, so the round skips the analysis.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cache, "1.3-beats.mp3" + file[0])));
			out.writeObject(file[1]);
			out.close();
		}
		Play.pick(starter, song(new File(Environment.getExternalStorageDirectory(), "Music")));
		Play.frames(0.016);
	}

	/** Copies the test song, a few seconds of clicks at 1, 2 and 3 s, into the folder. */
	static File song(File folder) throws IOException {
		folder.mkdirs();
		File song = new File(folder, "beats.mp3");
		InputStream in = PlayTest.class.getResourceAsStream("/beats.mp3");
		// Files.copy throws when beats.mp3 already exists in the folder.
		Files.copy(in, song.toPath());
		in.close();
		return song;
	}

	/** Whether the round's music plays, read from the fields that GameLoop and the Music stand-in keep private. */
	static boolean musicPlays() throws Exception {
		Field music = GameLoop.class.getDeclaredField("music");
		music.setAccessible(true);
		Field playing = Music.class.getDeclaredField("playing");
		playing.setAccessible(true);
		return playing.getBoolean(music.get(null));
	}

	/** Touches the game view where the ship stands over the column, or lifts the finger for a negative column. */
	static void steer(AndroidStarter starter, int column) {
		View game = ((ViewGroup) starter.button.getParent()).getChildAt(0);
		// Columns are 66 wide in a 480-wide game, the ship's centre 32 in; column 2 on a 960-pixel
		// view is (132 + 32) * 2 = 328.
		float x = (column * 66 + 32) * game.getWidth() / 480f;
		game.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), column < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_DOWN, x, 400, 0));
	}
}
