package com.solvetor.musicwarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.badlogic.gdx.Gdx;
import com.solvetor.screens.GameLoop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test gets a fresh Robolectric device and activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
	private final File storage = Environment.getExternalStorageDirectory();

	@Test
	public void findsTheBeatsOfANewSongThenReplaysThemFromTheCache() throws Exception {
		AndroidStarter starter = Play.start();
		File song = PlayTest.song(new File(storage, "Music"));
		Play.pick(starter, song);
		Map freqs = analysed();
		Map beats = cached(".beats");
		// The game keeps what it cached in its static maps.
		assertEquals(GameLoop.beats, beats);
		assertEquals(GameLoop.freqs, freqs);
		assertTrue(freqs.keySet().containsAll(beats.keySet()));
		// the noise that starts the song, and the clicks
		assertEquals(Set.of(0, 5, 10, 15), beats.keySet());
		// The picked song's folder is kept for the next file dialog.
		assertEquals(song.getParent(), Gdx.files.external("com.solvetor.musicwarp/lastPath").readString());

		Map analysed = new HashMap(beats);
		// Another round of the song takes its beats from the cache unchanged.
		new GameLoop(Gdx.app);
		assertEquals(analysed, GameLoop.beats);

		// a cache file left empty: the song is analysed again
		new FileOutputStream(cache(".freqs")).close();
		new GameLoop(Gdx.app);
		// The song is analysed again, to the same columns and beats.
		assertEquals(freqs, analysed());
		assertEquals(analysed, GameLoop.beats);
	}

	/** Runs frames until the analysis has written the freqs, the cache file it writes last, and reads them. */
	private Map analysed() throws Exception {
		// Up to 300 tries, each 0.1 s of frames and 100 ms of real time; null then fails the
		// caller.
		for (int i = 0; i < 300; i++) {
			Play.frames(0.1);
			Thread.sleep(100);
			try {
				return cached(".freqs");
			} catch (IOException e) {
				// not written yet, or only in part
			}
		}
		return null;
	}

	private File cache(String extension) {
		return new File(storage, "com.solvetor.musicwarp/cache/1.3-beats.mp3" + extension);
	}

	private Map cached(String extension) throws Exception {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(cache(extension)));
		try {
			return (Map) in.readObject();
		} finally {
			in.close();
		}
	}
}
