/*
 * Accepts a file name only when its extension matches an entry in
 * StampController.IMAGE_EXTENSIONS, ignoring case, and rejects names with no extension. It reads
 * the static array on each call, so a changed array applies to later listings.
 */
package jp.co.zallanor.photodec.stamp;

import java.io.File;
import java.io.FilenameFilter;

import com.soldarix.lib.media.FileUtils;

class ExtensionFilter implements FilenameFilter {
	
	final StampController owner;
	
	ExtensionFilter(StampController owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		boolean rc = false;
		String extension = FileUtils.getExtension(filename);
		if (extension != null) {
			for (String ext : StampController.IMAGE_EXTENSIONS) {
				if (ext.equalsIgnoreCase(extension)) {
					rc = true;
					break;
				}
			}
		}
		return rc;
	}

}
