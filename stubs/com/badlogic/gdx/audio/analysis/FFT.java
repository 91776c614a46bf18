/* Stand-in for gdx-audio's FFT: the game only constructs it; its spectra come from KissFFT. */
package com.badlogic.gdx.audio.analysis;

public class FFT {
	public FFT(int timeSize, float sampleRate) {
	}
}
