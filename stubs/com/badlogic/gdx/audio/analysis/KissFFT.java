/* Stand-in for gdx-audio's KissFFT: the amplitude spectrum of a block of samples, by commons-math's FFT. */
package com.badlogic.gdx.audio.analysis;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

public class KissFFT {
	private final FastFourierTransformer transformer = new FastFourierTransformer(DftNormalization.STANDARD);
	private final double[] block;

	public KissFFT(int timeSize) {
		block = new double[timeSize];
	}

	/** Writes the timeSize / 2 + 1 amplitudes of the first timeSize samples, a full-scale sine giving 1. */
	public void spectrum(ShortBuffer samples, FloatBuffer spectrum) {
		for (int i = 0; i < block.length; i++) {
			block[i] = samples.get(i) / 32768.0;
		}
		Complex[] bins = transformer.transform(block, TransformType.FORWARD);
		for (int i = 0; i <= block.length / 2; i++) {
			spectrum.put(i, (float) (bins[i].abs() / (block.length / 2)));
		}
	}
}
