/* Stand-in for gdx-audio's AudioTools: sample buffers, stereo to mono, and spectral flux. */
package com.badlogic.gdx.audio.analysis;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class AudioTools {
	public static ShortBuffer allocateShortBuffer(int numSamples, int numChannels) {
		return ByteBuffer.allocateDirect(numSamples * numChannels * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
	}

	public static FloatBuffer allocateFloatBuffer(int numSamples, int numChannels) {
		return ByteBuffer.allocateDirect(numSamples * numChannels * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** Writes the numSamples / 2 averages of the left and right samples. */
	public static void convertToMono(ShortBuffer stereo, ShortBuffer mono, int numSamples) {
		for (int i = 0; i < numSamples / 2; i++) {
			mono.put(i, (short) ((stereo.get(2 * i) + stereo.get(2 * i + 1)) / 2));
		}
	}

	/** The sum over numSamples bins of how far spectrumB rises above spectrumA. */
	public static float spectralFlux(FloatBuffer spectrumA, FloatBuffer spectrumB, int numSamples) {
		float flux = 0;
		for (int i = 0; i < numSamples; i++) {
			float rise = spectrumB.get(i) - spectrumA.get(i);
			if (rise > 0) {
				flux += rise;
			}
		}
		return flux;
	}
}
