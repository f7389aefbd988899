/*
 * A base item for one gallery picture. It holds the loaded image, a stamp source and a selection
 * flag, and it builds a MediaStore content Uri from a media id.
 */
package jp.co.zallanor.photodec.constants;

import android.net.Uri;
import android.provider.MediaStore;

import jp.co.zallanor.photodec.model.StampSource;

public class GalleryImage extends BaseItem {

	private com.soldarix.lib.image.ImageInfo image ;
	private StampSource source ;
	private boolean selected = false ;
	/**
	 * -1 means no media id has been set, and getUri checks for exactly this value.
	 */
	private long mediaId = -1 ;

	public long getMediaId() {
		return mediaId;
	}

	public void setMediaId(long mediaId) {
		this.mediaId = mediaId;
	}

	public void setImage(com.soldarix.lib.image.ImageInfo image) {
		this.image = image;
	}

	/**
	 * Overloads setInfo with a StampSource parameter and does not override it, since BaseItem's
	 * version takes a FileInfo. The value goes into source and is read back by getSource, while
	 * getInfo still returns the base FileInfo.
	 */
	public void setInfo(StampSource source) {
		this.source = source;
	}


	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Uri getUri() {
		// For example, mediaId 42 appends the segment "42" to the external images content Uri,
		// while -1 gives null.
		return (mediaId == -1) ? null : Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId + "") ;
	}

	public StampSource getSource() {
		return source;
	}

	public boolean isSelected() {
		return selected;
	}

	public com.soldarix.lib.image.ImageInfo getImage() {
		return image;
	}
}
