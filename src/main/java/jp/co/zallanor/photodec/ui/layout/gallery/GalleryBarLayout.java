package jp.co.zallanor.photodec.ui.layout.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;

import jp.co.ifreek.photodeco.photodeconew.R;

/**
 * This class is used for gallery bar layout.
 */
public class GalleryBarLayout extends LinearLayout {
  private Gallery gallery;

  public GalleryBarLayout(Context context) {
    super(context);

    LayoutInflater inflater = LayoutInflater.from(context);
    // The layout is attached to this view, so the lookups below search inside it.
    inflater.inflate(R.layout.process_picture, this, true);

    this.gallery = (Gallery) this.findViewById(R.id.gallerybar_gallery);
  }

  /**
   * Change visibility of the gallery.
   * @param visible the visible status.
   */
  public void setGalleryVisible(boolean visible) {
    if (visible) {
      gallery.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the gallery's space in the bar, unlike GONE.
      gallery.setVisibility(View.INVISIBLE);
    }
  }

  public Gallery getGallery() {
    return this.gallery;
  }

  /**
   * Setter for left arrow's visibility.
   * @param visibility new visibility
   */
  public void setVisibilityLeftArrow(int visibility) {
    // The arrow is looked up on every call; the view must exist in the inflated layout.
    View leftArwVw = findViewById(R.id.gallerybar_left_arrow);
    leftArwVw.setVisibility(visibility);
  }

  /**
   * Setter for right arrow's visibility
   * @param visibility new visibility
   */
  public void setVisibilityRightArrow(int visibility) {
    View rightArwVw = findViewById(R.id.gallerybar_right_arrow);
    rightArwVw.setVisibility(visibility);
  }
}
