/* Stand-in for libGDX's Music, an audio device: it only keeps whether it plays and loops. */
package com.badlogic.gdx.audio;

public class Music {
	private boolean playing;
	private boolean looping;

	public void setLooping(boolean isLooping) {
		looping = isLooping;
	}

	public void play() {
		playing = true;
	}
}
