package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.solvetor.screens.GameLoop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
	private final File storage = Environment.getExternalStorageDirectory();

	@Test
	public void findsTheBeatsOfANewSongThenReplaysThemFromTheCache() throws Exception {
		AndroidStarter starter = Play.start();
		File song = PlayTest.song(new File(storage, "Music"));
		Play.pick(starter, song);
		Map beats = null;
		Map freqs = null;
		for (int i = 0; i < 300 && freqs == null; i++) {
			Play.frames(0.1);
			Thread.sleep(100);
			try {
				beats = cached(".beats");
				freqs = cached(".freqs");
			} catch (IOException e) {
				// not written yet, or only in part
			}
		}
		assertEquals(GameLoop.beats, beats);
		assertEquals(GameLoop.freqs, freqs);
		assertTrue(freqs.keySet().containsAll(beats.keySet()));
		assertEquals(3, beats.size());
		for (int click = 5; click <= 15; click += 5) {
			assertTrue("a beat at " + click + " in " + beats.keySet(), beats.containsKey(click - 1) || beats.containsKey(click) || beats.containsKey(click + 1));
		}
		assertEquals(song.getParent(), Gdx.files.external("com.solvetor.musicwarp/lastPath").readString());

		Map analysed = new HashMap(beats);
		new GameLoop(Gdx.app);
		assertEquals(analysed, GameLoop.beats);
	}

	private Map cached(String extension) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(storage, "com.solvetor.musicwarp/cache/1.3-beats.mp3" + extension)));
		try {
			return (Map) in.readObject();
		} finally {
			in.close();
		}
	}
}
