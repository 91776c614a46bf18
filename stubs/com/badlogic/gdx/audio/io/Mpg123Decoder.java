/* Stand-in for gdx-audio's Mpg123Decoder: decodes an MP3 file with JLayer into interleaved 16-bit samples. */
package com.badlogic.gdx.audio.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ShortBuffer;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

public class Mpg123Decoder {
	private final Bitstream bitstream;
	private final Decoder decoder = new Decoder();
	private final int rate;
	private final int channels;
	private float length;
	private short[] frame = new short[0];
	private int frameLength;
	private int framePosition;

	public Mpg123Decoder(String path) {
		try {
			// the frame headers give the format and the song's length
			Bitstream headers = new Bitstream(new FileInputStream(path));
			Header header = headers.readFrame();
			rate = header.frequency();
			channels = header.mode() == Header.SINGLE_CHANNEL ? 1 : 2;
			for (; header != null; header = headers.readFrame()) {
				length += header.ms_per_frame() / 1000;
				headers.closeFrame();
			}
			headers.close();
			bitstream = new Bitstream(new FileInputStream(path));
		} catch (IOException | JavaLayerException e) {
			throw new RuntimeException("Couldn't open MP3 file " + path, e);
		}
	}

	public int getRate() {
		return rate;
	}

	public int getNumChannels() {
		return channels;
	}

	/** The song's length in seconds. */
	public float getLength() {
		return length;
	}

	/** Fills samples from index 0 with the next samples; returns how many, 0 at the end. */
	public int readSamples(ShortBuffer samples) {
		int read = 0;
		try {
			while (read < samples.capacity()) {
				if (framePosition == frameLength) {
					Header header = bitstream.readFrame();
					if (header == null) {
						break;
					}
					SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
					bitstream.closeFrame();
					frame = output.getBuffer();
					frameLength = output.getBufferLength();
					framePosition = 0;
				}
				samples.put(read++, frame[framePosition++]);
			}
		} catch (JavaLayerException e) {
			throw new RuntimeException("Couldn't decode MP3 frame", e);
		}
		return read;
	}

	public void dispose() {
		try {
			bitstream.close();
		} catch (JavaLayerException e) {
		}
	}
}
