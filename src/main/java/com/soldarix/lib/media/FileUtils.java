/*
 * Static helpers for measuring and formatting file sizes, building paths, copying a stream into a
 * file, checking names, existence and extensions, creating folders and clearing directories.
 * writeStreamToFile relies on ensureParentDirectory to create the folders first and on
 * closeQuietly to close both streams. saveStreamToPath builds its target with buildPath before
 * handing it to writeStreamToFile. isValidFileName shares INVALID_CHARS with FileNameFilter.
 */
package com.soldarix.lib.media;

import android.text.TextUtils;

import com.soldarix.lib.log.Log2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 一些文件的常用方法.
 *
 */
public class FileUtils {
	/**
	 * Sums file lengths by recursing into each subdirectory; a missing dir, or one whose listFiles
	 * returns null (such as a plain file or an unreadable folder), contributes 0.
	 */
	public static long getDirectorySize(File dir) {
		if (dir == null || !dir.exists()) { 
			return 0; 
		}
		long size=0;
		
		File[] files = dir.listFiles();
		if (files == null) {
			return size;
		}
		for (File f : files) {
			if (f.isFile()) {
			size += f.length(); 
		} else {
			size += getDirectorySize(f); 
		} 
		}
		return size;
	}
	
	public static File buildPath(String basePath, String name, String extension) {
		// A separator is added only when basePath lacks a trailing one, and extension is appended
		// as given, so it needs its own dot: ("/sdcard/pics", "a", ".jpg") gives
		// /sdcard/pics/a.jpg. An empty basePath gets no separator, because lastIndexOf returns -1,
		// which equals length - 1.
		if (basePath.lastIndexOf(File.separator) != basePath.length() - 1) {
			basePath = basePath + File.separator;
		}
		
		return new File(basePath + name + extension);
	}
    
    public static String formatSize(long size) {
        String unit = null;
        float fileSize;    
        DecimalFormat formatSize = new DecimalFormat("##0.0");
        // Below 1024 the count is shown as a whole number of bytes, otherwise with one decimal:
        // 1536 gives 1.5KB and 1048576 gives 1.0MB, and anything larger stays in MB.
        if (size < 1024L) {
            return size + "B";        // bytes, without decimals
        } else if(size < 1048576L) {
            fileSize = (float) size / 1024;    // KBs
            unit = "KB";
        } else {
            fileSize = (float) size / 1024 / 1024;    // MBs
            unit = "MB";
        }
        
        return formatSize.format(fileSize) + unit;
    }
    
    /**
     * Returns the absolute path written, or null when the folders cannot be made or a read or
     * write throws. After an exception the partly written file is deleted, and on every path the
     * finally block closes both streams, the caller's input included.
     */
    public static String writeStreamToFile(InputStream is, String path) {
    	String returnPath = null;
    	OutputStream os = null;
    	File newFile = null;
    	try {
    		if (!ensureParentDirectory(path)) {
    			Log2.logError("FileUtils", "saving file is error, making folders is fails");
    			return returnPath;
    		}
    		newFile = new File(path);
    		os = new FileOutputStream(newFile);
    		
    		byte[] buf = new byte[8192];
    		int read;
    		while((read = is.read(buf)) != -1) {
    			os.write(buf, 0, read);
    			os.flush();
    		}
    		os.flush();
    		os.close();
    		Log2.log("FileUtil", "New file created!");
    		returnPath = newFile.getAbsolutePath();
    	} catch (Exception e) {
        	Log2.logException(e);
    		
    		if (newFile != null) {
    			newFile.delete();
    		}
    	} finally {
    		closeQuietly(is, os);
    	}
    	
    	return returnPath;
    }
    

    /**
     * A null basePath or any other failure while building the path is caught and gives null.
     */
    public static String saveStreamToPath(InputStream is, String basePath, String name, String extension) {
    	String returnPath = null;
    	try {
    		File path = buildPath(basePath, name, extension);
    		returnPath = writeStreamToFile(is, path.getAbsolutePath());
    	} catch (Exception e) {
    		Log2.logException(e);
    	}
    	
    	return returnPath;
    }
    
    
    /**
     * Close errors are swallowed so the output stream is still closed when closing the input
     * fails.
     */
    public static void closeQuietly(InputStream is, OutputStream os) {
    	if (is != null) {
    		try {
    			is.close();
    		} catch (Exception e) {
    		}
    	}
    	
    	if (os != null) {
    		try {
    			os.close();
    		} catch (Exception e) {
    		}
    	}
    }
    

    /**
     * Substrings that make a name invalid, searched for by FileNameFilter.
     */
    static final String INVALID_CHARS[] = new String[]{"/", "\n", 
    												   "\r", "\t",
    												   "\0", "\f", 
    												   "`", "?", 
    												   "*", "\\", 
    												   "<", ">", 
    												   "|", "\"", ":"};
    												   
    public static boolean isValidFileName(String name) {
    	if (name != null) {
	    	// Trimming runs before the character check, so a leading or trailing tab or newline is
	    	// removed and does not reject the name; an all-whitespace name is rejected.
	    	name = name.trim();
	    	if (!TextUtils.isEmpty(name)) {
	    		return new FileNameFilter().accept(null, name);
	    	}
    	}
    	
    	return false;
    }
    
    public static boolean isHidden(File file) {
        String fileName = file.getAbsolutePath();
        // Only the part after the last forward slash is tested, so /sdcard/.nomedia counts as
        // hidden.
        String simpleName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
        if (simpleName.startsWith(".")) {
            return true;
        }
        return false;
    }
    
    public static boolean fileExists(String filePath) {
    	boolean isExist = false;
    	
    	if (filePath != null && !filePath.equals("")) {
	    	try {
	    		if (new File(filePath).exists()) {
					isExist = true;
				}
	    	} catch (Exception e) {
	    		Log2.logException(e);
	    	}
    	}
		
    	return isExist;
	}
    
    public static String getFileExtension(File file) {
		// Null and directories give null; otherwise getExtension works on the name alone.
		return file != null && !file.isDirectory() ? getExtension(file.getName()) : null;
	}
	
    /**
     * 判断文件是否存在,且有内容.
     */
    public static boolean isNonEmptyFile(String filePath) {
    	boolean isExist = false;
    	if (filePath != null && !filePath.equals("")) {
	        if (fileExists(filePath) && new File(filePath).length() != 0) {
	            isExist = true;
	        }
    	}
        
        return isExist;
    }
    
	public static String getFileSizeText(File file) {
		if (file != null && file.exists()) {
			return formatSize(file.length());
		}
		
		return null;
	}
	
	public static String getFileExtensionByPath(String path) {
		if (path != null && !path.equals("")) {
			return getFileExtension(new File(path));
		}
		
		return null;
	}
	
    public static String getExtension(String fileName) {
    	if (fileName != null && !fileName.equals("")) {
	        // Returns the text after the last dot: photo.jpg gives jpg. With no dot, lastIndexOf
	        // is -1 and the whole name comes back; a trailing dot gives an empty string.
	        int extensionPos = fileName.lastIndexOf('.');
			return fileName.substring(extensionPos + 1, fileName.length());
    	}else {
    		return null;
    	}
	}
	
	public static String getFileSizeTextByPath(String path) {
		String sizeText = null;
		if (path != null && !path.equals("")) {
			File file = new File(path);
			if (file.exists()) {
				sizeText = getFileSizeText(file);
			}
		}
		
		return sizeText;
	}
	
	/**
	 * 获取文件的父目录.
	 */
	public static String getParentPath(String filePath) {
		String parentPath = "";
		if (filePath != null && !filePath.equals("")) {
			// Splits on the last forward slash: /a/b.txt gives /a, while /x and a path with no
			// slash both give an empty string.
			int position = filePath.lastIndexOf("/");
			if (position >= 0) {
				parentPath = filePath.substring(0, position);
			}
		}
		
		return parentPath;
	}
	
	/**
	 * 保证给定路径filePath的父目录存在,如果不存在,就建立该父目录.
	 */
	public static boolean ensureParentDirectory(String filePath) {
		boolean ok = false;
		if (filePath == null) {
			return ok;
		}
		
		File file = new File(filePath);
		// An existing path succeeds without checking its parent. A bare name such as a.jpg has a
		// null parent, so ensureDirectory returns false.
		if (!file.exists()) {
			ok = ensureDirectory(file.getParent());
		} else {
			ok = true;
		}
		return ok;
	}
	
	/**
	 * 保证给定目录存在,如果不存在,则建立该目录.
	 */
	public static boolean ensureDirectory(String directoryPath) {
		boolean ok = false;
		if (directoryPath == null) {
			return ok;
		}
		
		File file = new File(directoryPath);
		if (file.exists()) {
			ok = true;
		} else {
			// mkdirs also creates any missing intermediate folders and returns false if creation
			// fails.
			ok = file.mkdirs();
		}
		
		return ok;
	}
	
	/**
	 * 删除一个目录下的所有内容，不包括该目录本身
	 */
	public static void deleteDirectoryContents(String directoryPath) {
		if (directoryPath == null) {
			return;
		}
		
		File f = new File(directoryPath);
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		int size = files.length;
		for (int i = 0; i < size; ++i) {
			try {
				// Subdirectories are emptied first because File.delete removes only empty
				// directories; a failure on one entry is ignored and the loop continues.
				if (files[i].isDirectory()) {
					// only delete child in the directory recursive 
					deleteDirectoryContents(files[i].getAbsolutePath());
				}
				files[i].delete();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 删除目录下的文件，不包括子目录
	 */
	public static void deleteFilesInDirectory(String directoryPath) {
		if (directoryPath == null) {
			return;
		}
		
		File f = new File(directoryPath);
		File[] files = f.listFiles();
		if (files == null) {
			return;
		}
		int size = files.length;
		for (int i = 0; i < size; ++i) {
			try {
				// Subdirectories and their contents stay; only non-directory entries directly
				// inside are deleted.
				if (!files[i].isDirectory()) {
					// only delete child (file) in the directory
					files[i].delete();
				}
			} catch (Exception e) {
			}
		}
	}
}
