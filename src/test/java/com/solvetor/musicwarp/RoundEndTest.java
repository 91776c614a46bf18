/*
 * Plays a one-block song twice. The first time the ship waits under the block, so the beaten panel
 * shows and 5 is stored. The second time, started from the panel, the ship is lifted, so the
 * failed panel shows and the stored 5 stays. Then the menu button returns to MainMenu.
 */
package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.solvetor.screens.GameLoop;
import com.solvetor.screens.MainMenu;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundEndTest {
	@Test
	public void showsBeatenThenFailedThenGoesBackToTheMenu() throws Exception {
		AndroidStarter starter = Play.start();
		// One type-1 block at 5 / 5 = 1 s in column 2.
		PlayTest.play(starter, new int[][] { { 5, 1, 2 } });
		PlayTest.steer(starter, 2);
		// After 8.5 s the result panel is still hidden.
		Play.frames(8.5);
		View panel = Play.panel(starter);
		assertEquals(View.INVISIBLE, panel.getVisibility());

		Play.untilResult(starter);
		// The stored score is named by the hash codes of the beats map {5=1} and freqs map {5=2};
		// equal maps hash alike, so Map.of matches the HashMaps that PlayTest cached.
		String stored = "com.solvetor.musicwarp/" + Map.of(5, 1).hashCode() + "-" + Map.of(5, 2).hashCode();
		assertEquals(View.VISIBLE, starter.findViewById(R.id.beatenscore).getVisibility());
		assertEquals(View.INVISIBLE, starter.findViewById(R.id.failedscore).getVisibility());
		assertEquals("5", Gdx.files.external(stored).readString());

		// play again: the same song from its cache, and the ship left where it starts misses the block
		PlayTest.steer(starter, -1);
		// Kept to prove that the replay button builds a new round rather than reusing this one.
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
		// The failed round's 0 leaves the stored 5 unchanged.
		assertEquals("5", Gdx.files.external(stored).readString());

		starter.findViewById(R.id.mmb).performClick();
		Play.frames(0.016);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		assertEquals(View.VISIBLE, starter.button.getVisibility());
		assertTrue(Game.screen instanceof MainMenu);
	}
}
