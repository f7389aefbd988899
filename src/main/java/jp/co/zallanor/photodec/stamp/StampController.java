/*
 * Finds stamp images in the download directory and delivers them in pages as a MultiBlocksLoader.
 * notifyStarted lists the directory through ExtensionFilter into mFilteredFiles. loadBlock then
 * takes a start index and block size, checks each file's size and pixel dimensions, and passes the
 * accepted ImageItem entries with that index to the StampListener. scanStamps runs the same checks
 * over the whole cached list at once, and isValidImageFile checks one path. The base class's
 * stopped flag is polled during a block so that a stop can end it early.
 */
package jp.co.zallanor.photodec.stamp;

import java.io.File;

import com.soldarix.lib.image.ImageSize;
import com.soldarix.lib.image.ImageInfo;
import com.soldarix.lib.image.ImageUtil;
import com.soldarix.lib.loader.MultiBlocksLoader;
import com.soldarix.lib.media.FileUtils;
import com.soldarix.lib.log.Log2;
import jp.co.zallanor.photodec.constants.ImageItem;
import jp.co.zallanor.photodec.constants.ItemList;
import jp.co.zallanor.photodec.util.AppConfig;

public class StampController extends MultiBlocksLoader {
	
	private static final String TAG2 = "StampController";
	
	/**
	 * These limits are shared by loadStamp, scanStamps and isValidImageFile: at most 102400 bytes
	 * and 240 by 320 pixels. They are public, static and mutable, so changing them affects every
	 * later check.
	 */
	public static long MAX_FILE_SIZE = 100 * 1024;
	public static String[] IMAGE_EXTENSIONS = new String[] { "gif" };
	public static ImageSize MAX_IMAGE_SIZE = new ImageSize(240, 320);	//px
	
	private File[] mFilteredFiles;
	private StampListener mOnStampListener = null;
	
	
	/**
	 * Passed to the base class once in the constructor. Changing this field afterwards does not
	 * change the block size already given.
	 */
	public int mPageSize = 100;	// The maximum stamps to show/arrange at once
	
    public StampController(StampListener onStampListener) {
    	super(null);
    	mOnStampListener = onStampListener;
    	setBlockSize(mPageSize);
    }

	/**
	 * Returns a checked ImageItem for an acceptable file. It returns null for a null file, a size
	 * of 0 or over MAX_FILE_SIZE, missing or oversized dimensions, a stop request, or any
	 * exception; exceptions are also logged.
	 */
	private ImageItem loadStamp(File file) {
		ImageItem stamp = null;
		try {
			stamp = new ImageItem();
			if (file != null) {
				String filePath = file.getAbsolutePath();
				if (filePath != null) {
					long size = file.length();
					if  (isSizeAllowed(size)) {
						ImageSize dim = ImageUtil.getImageSize(filePath);
						if (isDimensionAllowed(dim)
								&& !stopped) { // Double check before the large operation
							ImageInfo src = new ImageInfo(dim.width, dim.height, filePath);
							stamp.setName(filePath);
							stamp.setImage(src);
							stamp.setChecked(true);
						} else {
							stamp = null;
						}
					} else {
						stamp = null;
					}
				} else {
					stamp = null;
				}
			} else {
				stamp = null;
			}
		} catch (Exception e) {
			stamp = null;
			Log2.logException(e);
		}
		return stamp;
	}
	
	private static boolean isSizeAllowed(long size) {
		// Zero is rejected, which also rejects missing files, since File.length returns 0 for
		// them. For example, 102400 passes and 102401 fails.
		return size > 0 && size <= MAX_FILE_SIZE;
	}

	private static boolean isDimensionAllowed(ImageSize dim) {
		// Both limits are inclusive and width is never swapped with height. So 240x320 passes,
		// while 241x320, 240x321 and 320x240 all fail.
		return dim != null && dim.width > 0 && dim.height > 0
				&& dim.width <= MAX_IMAGE_SIZE.width && dim.height <= MAX_IMAGE_SIZE.height;
	}
	
	/**
	 * Checks run in order and stop at the first failure, so the image size is read only after the
	 * name and byte-size checks pass.
	 */
	public static boolean isValidImageFile(String filePath) {
		return filePath != null && !filePath.equals("")
				&& hasAllowedExtension(filePath)
				&& isSizeAllowed(new File(filePath).length())
				&& isDimensionAllowed(ImageUtil.getImageSize(filePath));
	}
	
	/**
	 * Matches extensions the same way as ExtensionFilter, but also rejects an empty extension
	 * string.
	 */
	private static boolean hasAllowedExtension(String filePath) {
		boolean rc = false;
		if (filePath != null && !filePath.equals("")) {
			String extension = FileUtils.getExtension(filePath);
			if (extension != null && !extension.equals("")) {
				for (String ext : IMAGE_EXTENSIONS) {
					if (extension.equalsIgnoreCase(ext)) {
						rc = true;
						break;
					}
				}
			}
		}
		return rc;
	}
	
	private void loadFileList() {
		long t = System.currentTimeMillis();
		File file = new File(AppConfig.DOWNLOAD_DIR);
		// listFiles returns null for a missing or unreadable directory, and loadBlock and
		// scanStamps both treat that null as meaning no stamps.
		mFilteredFiles = file.listFiles(new ExtensionFilter(this));
		if (mFilteredFiles != null) {
			Log2.debug(TAG2, "init FilesFilter OK, time="
					+ (System.currentTimeMillis() - t)
					+ "-->size="
					+ mFilteredFiles.length);
		} else {
			Log2.error(TAG2, "The folder download is null or empty");
		}
	}
	
	@Override
	protected int loadBlock(int index, int size) {
		Log2.debug(TAG2, "onLoadDataList start=" + index + ", mFilteredFiles="
				+ mFilteredFiles);
		int finalSize = 0;
		// With no files, the listener gets an empty list at index 0 and the method returns 0.
		if (mFilteredFiles == null || mFilteredFiles.length == 0) {
			if (mOnStampListener != null) {
				mOnStampListener.onStampsLoaded(0, new ItemList());
			}
		} else {
			int length = mFilteredFiles.length;
			// An index at or past the end of the file list returns 0 without notifying the
			// listener.
			if (index < length) {
				// The end is inclusive and clamped to the last file. For example, 250 files with
				// index 200 and size 100 give end 249 and finalSize 50.
				int end = index + size - 1;
				if (end >= length) {
					end = length - 1;
				}
				
				ItemList loaded = new ItemList();
				int skipSize = 0;
				for (int i = index; i <= end; ++i) {
					// Returning 0 on a stop skips the listener call, so a partly loaded block is
					// never reported.
					if (stopped) return 0;
					ImageItem stamp = loadStamp(mFilteredFiles[i]);
					if (stamp == null) {
						Log2.warn(TAG2, "stamp at index=" + i + " is null continue...");
						++skipSize;
						continue;
					}
					loaded.add(stamp);
					if (stopped) {
						return 0;
					}
				}
				// Files examined, not stamps kept: a block of rejected files must not end loading.
				finalSize = end - index + 1;
				Log2.debug(TAG2, "onLoadDataList start=" + index + ", end=" + end
						+ " finalSize=" + finalSize + ", skipSize=" + skipSize);
				// Rejected files make the delivered list shorter than finalSize. The index passed
				// is the position of the block's first file, not a count of the stamps delivered
				// before it.
				if (mOnStampListener != null && !stopped) {
					mOnStampListener.onStampsLoaded(index, loaded);
				}
			}
		}
		return finalSize;
	}


	@Override
	public void notifyFinished() {
		super.notifyFinished();
	}

	@Override
	public void notifyStarted() {
		// Lists the directory before delegating, so mFilteredFiles is in place for any loadBlock
		// call that follows.
		loadFileList();
		super.notifyStarted();
	}

	
	/**
	 * Works only from the list cached by notifyStarted, and returns an empty list before that
	 * call. Unlike loadBlock it never polls stopped. An exception partway through still returns
	 * the stamps added so far.
	 */
	public ItemList scanStamps() {
		// Load the stamp list from SD card
		long t = System.currentTimeMillis();
		ItemList list = new ItemList();
        try {
        	if (mFilteredFiles == null) {
        		return list;
        	}
       	
        	for (File f : mFilteredFiles) {
        		ImageItem stamp = new ImageItem();
        		if (f != null) {
        			String filePath = f.getAbsolutePath();
        			if (filePath != null) {
        				long size = f.length();
        				if  (isSizeAllowed(size)) {
        					ImageSize dim = ImageUtil.getImageSize(filePath);
        					if (isDimensionAllowed(dim)) {
        						ImageInfo src = new ImageInfo(dim.width, dim.height, filePath);
        						stamp.setName(filePath);
        						stamp.setImage(src);
          						stamp.setChecked(true);
          						list.add(stamp);
        					}
        				} 
        			}
        		}
        	}
        } catch (Exception e) {
            Log2.logException(e);
        }
        Log2.debug(TAG2, "getStampListFromSDCard way-2 OK, time="
                + (System.currentTimeMillis() - t)  
                + " -->size =" + list.size());                                
        return list;
	}
}
