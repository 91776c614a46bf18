package com.solvetor.musicwarp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.lamerman.FileDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as Android does: mvn -q test -Dtest=Play prints the screen that shows;
 * with -Dsong=FILE it then picks FILE in the file dialog and plays it to the result panel.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		AndroidStarter starter = start();
		frames(3);
		System.out.println("Screen: " + Game.screen.getClass().getSimpleName());
		String song = System.getProperty("song");
		if (song != null) {
			pick(starter, new File(song).getAbsoluteFile());
			untilResult(starter);
			System.out.println("Score: " + AndroidStarter.score);
			System.out.println(starter.findViewById(R.id.beatenscore).getVisibility() == View.VISIBLE ? "beaten" : "failed");
		}
	}

	static AndroidStarter start() {
		return Robolectric.buildActivity(AndroidStarter.class).setup().get();
	}

	static void frames(double seconds) {
		// Advances the main looper's clock, running the frames posted every 16 ms: 0.016 s is one
		// frame, 1 s about 60.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	static View panel(AndroidStarter starter) {
		// The result panel is the parent of its play-again button.
		return (View) starter.findViewById(R.id.pab).getParent();
	}

	/** Runs frames, and gives the score poller time, until the result panel shows. */
	static void untilResult(AndroidStarter starter) throws InterruptedException {
		// At most 300 s of game time before giving up.
		for (int i = 0; i < 300 && panel(starter).getVisibility() != View.VISIBLE; i++) {
			frames(1);
			// The looper's clock is fake, so the poller thread needs real time.
			Thread.sleep(100);
		}
	}

	/** Presses the select button, clicks through the file dialog from where it opens to the song, and hands its result back. */
	static void pick(AndroidStarter starter, File song) {
		starter.button.performClick();
		Intent intent = shadowOf(starter).getNextStartedActivityForResult().intent;
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, intent).setup().get();
		// Climbs to the root: the first entry is ".." while there is a parent.
		while (dialog.getListAdapter().getItem(0).equals("..")) {
			click(dialog, "..");
		}
		// Drops the leading slash, so /a/b.mp3 clicks a, then b.mp3.
		for (String name : song.getPath().substring(1).split("/")) {
			click(dialog, name);
		}
		shadowOf(starter).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	static void click(FileDialog dialog, String name) {
		ListAdapter entries = dialog.getListAdapter();
		for (int i = 0; i < entries.getCount(); i++) {
			if (entries.getItem(i).equals(name)) {
				dialog.getListView().performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(name + " is not listed");
	}
}
