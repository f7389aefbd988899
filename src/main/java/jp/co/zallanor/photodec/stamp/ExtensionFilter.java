package jp.co.zallanor.photodec.stamp;

import java.io.File;
import java.io.FilenameFilter;

import com.soldarix.lib.util.FileUtil;

/**
 * Accepts file names whose extension matches IMAGE_EXTENSIONS, ignoring case. A null extension is
 * rejected.
 */
class ExtensionFilter implements FilenameFilter {
	
	final StampController owner;
	
	ExtensionFilter(StampController owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File dir, String filename) {
		boolean rc = false;
		String extension = FileUtil.getFileExtension(filename);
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
