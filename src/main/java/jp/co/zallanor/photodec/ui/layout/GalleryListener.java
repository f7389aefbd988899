package jp.co.zallanor.photodec.ui.layout;

import android.widget.Gallery;

import jp.co.zallanor.photodec.ui.ItemList;

/**
 * Galleryのリスナー.<br>
 */
public interface GalleryListener {
	/**
	 * Galleryのアイテムが選択された.<br>
	 * @param gallery 選択されたGallery
	 * @param thumbnails Galleryのサムネイル群
	 * @param position 選択されたアイテムの位置
	 */
	public void onGalleryItemSelected(Gallery gallery, ItemList thumbnails, int position);
	
	/**
	 * サムネイルがロードされた.<br>
	 * @param thumbnails ロードしたサムネイル群
	 */
	public void onThumbnailsLoaded(ItemList thumbnails);
	
	/**
	 * サムネイルがタップされたときに、リスナ側で処理するかどうかを確認.<br>
	 * @param position Gallery上の位置
	 * @param thumbnails Galleryのサムネイル群
	 * @return リスナ側で処理してギャラリー側の処理を行わないときはtrue
	 */
	public boolean shouldInterceptTap(int position, ItemList thumbnails);
}
