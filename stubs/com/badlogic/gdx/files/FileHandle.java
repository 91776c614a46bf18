/* Stand-in for libGDX's FileHandle: a file on disk, or an asset when it has an AssetManager. */
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHandle {
	private final File file;
	private final AssetManager assets;

	public FileHandle(File file, AssetManager assets) {
		this.file = file;
		this.assets = assets;
	}

	private InputStream read() throws IOException {
		return assets != null ? assets.open(file.getPath()) : new FileInputStream(file);
	}

	public boolean exists() {
		if (assets == null) {
			return file.exists();
		}
		try {
			read().close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Read failures throw a plain RuntimeException here, where libGDX throws GdxRuntimeException.
	 */
	public String readString() {
		try {
			InputStream in = read();
			try {
				return new String(in.readAllBytes());
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Error reading file: " + file, e);
		}
	}

	public OutputStream write(boolean append) {
		try {
			return new FileOutputStream(file, append);
		} catch (IOException e) {
			throw new RuntimeException("Error writing file: " + file, e);
		}
	}

	public void mkdirs() {
		file.mkdirs();
	}
}
