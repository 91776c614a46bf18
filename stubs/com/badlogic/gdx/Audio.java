/* Stand-in for libGDX's Audio: makes Music, which plays nothing. */
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
	public Music newMusic(FileHandle file) {
		return new Music();
	}
}
