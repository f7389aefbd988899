package com.soldarix.lib.media;

import android.net.Uri;
import android.provider.MediaStore;

public class MediaItem{
    private String path = null;
    /**
     * -1 means no media id is set, and getContentUri then returns null.
     */
    private long id = -1; //used for android media db.
	
	public MediaItem() {
	}
	
	public MediaItem(String path, long id) {
		this.setPath(path);
		this.setId(id);
	}
	
	/**
	 * 媒体文件的绝对路径.
	 */
	public String getPath() {
		return path;
	}
	
	/**
	 * 此媒体文件对应的android ID.
	 */
	public void setId(long id) {
		this.id = id;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public long getId() {
		return id;
	}
	
	/**
	 * Content uri of this item among the external images, or null if no id is set.
	 */
	public Uri getContentUri() {
		if (this.id == -1) {
			return null;
		}
		// The id becomes the last path segment, e.g. id 42 gives …/images/media/42.
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		return uri;
	}
}
