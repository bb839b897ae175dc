package com.galdenix.bee.android.lib.utilities;

import java.io.File;

public class BeeFileHelper {

	/**
	 * Deletes the file or directory at the path, with everything under it.
	 */
	public static boolean deleteDir(String path) {
		return deleteDir(new File(path));
	}

	private static boolean deleteDir(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child);
			}
		}
		return file.delete();
	}
}
