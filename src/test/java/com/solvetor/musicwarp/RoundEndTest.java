package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.solvetor.screens.GameLoop;
import com.solvetor.screens.MainMenu;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {
	@Test
	public void showsBeatenThenFailedThenGoesBackToTheMenu() throws Exception {
		AndroidStarter starter = Play.start();
		HashMap<Integer, Integer> beats = new HashMap<Integer, Integer>();
		HashMap<Integer, Integer> freqs = new HashMap<Integer, Integer>();
		beats.put(5, 1);
		freqs.put(5, 2);
		PlayTest.cache(beats, freqs);
		Play.pick(starter, PlayTest.song(new File(Environment.getExternalStorageDirectory(), "Music")));
		Play.frames(0.016);
		View game = ((ViewGroup) starter.button.getParent()).getChildAt(0);
		game.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 164 * game.getWidth() / 480f, 400, 0));
		Play.frames(8.5);
		View panel = Play.panel(starter);
		assertEquals(View.INVISIBLE, panel.getVisibility());

		Play.untilResult(starter);
		String stored = "com.solvetor.musicwarp/" + beats.hashCode() + "-" + freqs.hashCode();
		assertEquals(View.VISIBLE, starter.findViewById(R.id.beatenscore).getVisibility());
		assertEquals(View.INVISIBLE, starter.findViewById(R.id.failedscore).getVisibility());
		assertEquals("5", Gdx.files.external(stored).readString());

		// play again: the same song from its cache, and the ship left where it starts misses the block
		game.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 400, 0));
		GameLoop round = (GameLoop) Game.screen;
		starter.findViewById(R.id.pab).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
		Play.frames(0.016);
		assertTrue(Game.screen instanceof GameLoop);
		assertNotSame(round, Game.screen);
		Play.untilResult(starter);
		assertEquals(0, AndroidStarter.score);
		assertEquals(View.INVISIBLE, starter.findViewById(R.id.beatenscore).getVisibility());
		assertEquals(View.VISIBLE, starter.findViewById(R.id.failedscore).getVisibility());
		assertEquals("5", Gdx.files.external(stored).readString());

		starter.findViewById(R.id.mmb).performClick();
		Play.frames(0.016);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, starter.button.getVisibility());
		assertTrue(Game.screen instanceof MainMenu);
	}
}
