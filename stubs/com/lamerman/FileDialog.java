/*
 * Stand-in for com.lamerman.FileDialog, a file chooser activity: it lists the folder in the
 * START_PATH extra, goes into a folder on a click, and returns a clicked file's path as RESULT_PATH.
 */
package com.lamerman;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileDialog extends ListActivity {
	private final List<File> entries = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list(new File(getIntent().getStringExtra("START_PATH")));
	}

	/** Lists ".." where there is a parent, then the folders, then the files; an unreadable folder lists the root. */
	private void list(File folder) {
		File[] files = folder.listFiles();
		if (files == null) {
			folder = new File("/");
			files = folder.listFiles();
		}
		Arrays.sort(files);
		entries.clear();
		List<String> names = new ArrayList<String>();
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		for (boolean folders : new boolean[] { true, false }) {
			for (File file : files) {
				if (file.isDirectory() == folders) {
					entries.add(file);
					names.add(file.getName());
				}
			}
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		File file = entries.get(position);
		if (file.isDirectory()) {
			list(file);
		} else {
			setResult(RESULT_OK, getIntent().putExtra("RESULT_PATH", file.getAbsolutePath()));
			finish();
		}
	}
}
