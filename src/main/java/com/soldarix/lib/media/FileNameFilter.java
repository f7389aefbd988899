/*
 * Rejects empty file names and any name containing one of the strings in FileUtils.INVALID_CHARS;
 * the directory argument is ignored.
 */
package com.soldarix.lib.media;

import java.io.File;
import java.io.FilenameFilter;

class FileNameFilter implements FilenameFilter {

	public boolean accept(File dir, String filename) {
		if (filename.length() == 0) {
			return false;
		}
		
		for (String chr : FileUtils.INVALID_CHARS) {
			if (filename.contains(chr)) {
				return false;
			}
		}
		return true;
	}

}
