package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 *　ギャラリー表示用のレイアウト。
 *
 */
public class GalleryBarLayout extends LinearLayout {
	private Gallery gallery;

	/**
	 * The gallery must exist in process_picture; otherwise findViewById returns null and later
	 * calls on it throw.
	 */
	public GalleryBarLayout(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.process_picture, this, true);

		gallery = (Gallery) findViewById(R.id.gallerybar_gallery);
	}

	/**
	 * ギャラリーの表示状態をセットする。
	 */
	public void setGalleryVisible(boolean show) {
		if (show) {
			gallery.setVisibility(VISIBLE);
		} else {
			// INVISIBLE keeps the gallery's space, so the bar does not collapse.
			gallery.setVisibility(INVISIBLE);
		}
	}

	public Gallery getGallery() {
		return this.gallery;
	}

	public void setVisibilityLeftArrow(int visibility) {
		// The arrow views are looked up on every call rather than cached.
		View view = this.findViewById(R.id.gallerybar_left_arrow);
		view.setVisibility(visibility);
	}
	public void setVisibilityRightArrow(int visibility) {
		View view = this.findViewById(R.id.gallerybar_right_arrow);
		view.setVisibility(visibility);
	}
}
