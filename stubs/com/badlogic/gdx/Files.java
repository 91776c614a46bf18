/* Stand-in for libGDX's Files: internal files are the app's assets, external ones lie in external storage. */
package com.badlogic.gdx;

import android.content.res.AssetManager;
import android.os.Environment;

import com.badlogic.gdx.files.FileHandle;

import java.io.File;

public class Files {
	public enum FileType {
		Absolute
	}

	private final AssetManager assets;

	public Files(AssetManager assets) {
		this.assets = assets;
	}

	public FileHandle internal(String path) {
		return new FileHandle(new File(path), assets);
	}

	public FileHandle external(String path) {
		return new FileHandle(new File(getExternalStoragePath(), path), null);
	}

	public String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/** Only absolute paths are asked for. */
	public FileHandle getFileHandle(String path, FileType type) {
		// Type ignored, unlike libGDX, which resolves by it.
		return new FileHandle(new File(path), null);
	}
}
